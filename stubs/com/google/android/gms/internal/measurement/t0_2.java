// Stand-in for the Google measurement SDK's queued registration.
package com.google.android.gms.internal.measurement;

import android.os.RemoteException;
import android.util.Log;

public final class t0_2 implements Runnable {
	private final i1_2 sdk;
	private final e1_2 listener;
	private final int kind;

	public t0_2(i1_2 sdk, e1_2 listener, int kind) {
		this.sdk = sdk;
		this.listener = listener;
		this.kind = kind;
	}

	@Override
	public void run() {
		if (kind == 2)
			try {
				sdk.i.registerOnMeasurementEventListener(listener);
			} catch (RemoteException e) {
				Log.w(sdk.a, "Failed to register event listener.", e);
			}
	}
}
