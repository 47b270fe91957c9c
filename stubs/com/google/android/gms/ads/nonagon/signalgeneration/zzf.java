// Stand-in for Google Mobile Ads' ping sender; a ping is logged.
package com.google.android.gms.ads.nonagon.signalgeneration;

import android.util.Log;
import android.util.Pair;

public final class zzf {
	public static void zzc(Object target, Object source, String action, Pair... params) {
		StringBuilder ping = new StringBuilder(action);
		for (Pair param : params)
			ping.append(' ').append(param.first).append('=').append(param.second);
		Log.i("Ads", ping.toString());
	}
}
