// Stand-in for the Facebook Audience Network's ad view parent interface.
package com.facebook.ads.internal.api;

import android.content.res.Configuration;

public interface AdViewParentApi {
	void onConfigurationChanged(Configuration configuration);
}
