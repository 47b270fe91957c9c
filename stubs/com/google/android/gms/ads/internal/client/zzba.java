// Stand-in for Google Mobile Ads' flag store; ads are not rebuilt.
package com.google.android.gms.ads.internal.client;

import com.google.android.gms.internal.ads.ve;

public final class zzba {
	private static final zzba flags = new zzba();

	public static zzba zzc() {
		return flags;
	}

	public Object a(ve flag) {
		return flag.value;
	}
}
