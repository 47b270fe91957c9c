// Stand-in for the Facebook SDK's settings: its one background executor and the application context.
package com.facebook;

import android.content.Context;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public final class k_2 {
	private static final Executor executor = Executors.newSingleThreadExecutor();
	public static volatile Context applicationContext;

	public static Executor a() {
		return executor;
	}
}
