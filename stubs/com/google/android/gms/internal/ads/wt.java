// Stand-in for Google Mobile Ads' logger.
package com.google.android.gms.internal.ads;

import android.util.Log;

public final class wt {
	public static void zzh(String message, Throwable throwable) {
		Log.w("Ads", message, throwable);
	}

	public static void zze(String message) {
		Log.i("Ads", message);
	}
}
