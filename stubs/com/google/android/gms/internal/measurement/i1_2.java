// Stand-in for the Google measurement SDK's client: its one worker thread and its connection to the service.
package com.google.android.gms.internal.measurement;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class i1_2 {
	private static final ExecutorService worker = Executors.newSingleThreadExecutor();
	public final String a;
	public final List e = new ArrayList();
	public volatile MeasurementService i;

	public i1_2(String tag) {
		this.a = tag;
		b(() -> i = new MeasurementService());
	}

	public void b(Runnable task) {
		worker.execute(task);
	}
}
