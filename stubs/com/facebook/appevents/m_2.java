// Stand-in for the Facebook SDK's app events logger.
package com.facebook.appevents;

import android.content.Context;

import com.facebook.k_2;

public final class m_2 {
	public m_2(Context context, String applicationId) {
		k_2.applicationContext = context.getApplicationContext();
	}
}
