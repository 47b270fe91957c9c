// Stand-in for the Facebook Audience Network's banner view; ads are not rebuilt.
package com.facebook.ads;

import android.content.Context;
import android.content.res.Configuration;
import android.view.View;

public class AdView extends View {
	public AdView(Context context) {
		super(context);
	}

	public static void access$001(AdView view, Configuration configuration) {
		view.onConfigurationChanged(configuration);
	}
}
