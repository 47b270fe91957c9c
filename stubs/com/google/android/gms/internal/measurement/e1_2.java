// Stand-in for the Google measurement SDK's listener wrapper.
package com.google.android.gms.internal.measurement;

import measurementapi.MeasurementEventListener;

public final class e1_2 {
	public final MeasurementEventListener listener;

	public e1_2(MeasurementEventListener listener) {
		this.listener = listener;
	}
}
