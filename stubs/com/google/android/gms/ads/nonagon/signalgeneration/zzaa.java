// Stand-in for Google Mobile Ads' signal generator; ads are not rebuilt.
package com.google.android.gms.ads.nonagon.signalgeneration;

import android.util.Log;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public class zzaa {
	public Object H;
	public Object z;
	public final AtomicBoolean Y = new AtomicBoolean();
	public final AtomicInteger Z = new AtomicInteger();

	public void G1() {
		Log.i("Ads", "Initializing webview for signal collection.");
	}
}
