// Stand-in for Google Mobile Ads' task helpers.
package com.google.android.gms.internal.ads;

import tasks.ResultSource;
import tasks.TaskImpl;

public final class r91 {
	public static TaskImpl h(Exception error) {
		ResultSource source = new ResultSource();
		source.setException(error);
		return source.task;
	}

	public static TaskImpl i(Object result) {
		ResultSource source = new ResultSource();
		source.setResult(result);
		return source.task;
	}
}
