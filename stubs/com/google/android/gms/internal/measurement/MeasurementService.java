// Stand-in for the Google measurement SDK's remote measurement service.
package com.google.android.gms.internal.measurement;

import android.os.RemoteException;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class MeasurementService {
	public final List<e1_2> listeners = new CopyOnWriteArrayList<>();

	public void registerOnMeasurementEventListener(e1_2 listener) throws RemoteException {
		listeners.add(listener);
	}
}
