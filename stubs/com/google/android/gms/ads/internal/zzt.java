// Stand-in for Google Mobile Ads' exception reporter; ads are not rebuilt.
package com.google.android.gms.ads.internal;

import android.util.Log;

public final class zzt {
	private static final zzt reporter = new zzt();

	public static zzt zzo() {
		return reporter;
	}

	public void h(String where, Throwable throwable) {
		Log.e("Ads", where, throwable);
	}
}
