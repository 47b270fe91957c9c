// Stand-in for Play Billing's logging helper, which also reads a result's response code.
package com.google.android.gms.internal.play_billing;

import android.content.Intent;
import android.util.Log;

public final class r_2 {
	public final int a;

	private r_2(int a) {
		this.a = a;
	}

	public static r_2 b(Intent intent, String tag) {
		if (intent != null && intent.hasExtra("RESPONSE_CODE"))
			return new r_2(intent.getIntExtra("RESPONSE_CODE", 6));
		e(tag, "Got null intent or no response code, returning error.");
		return new r_2(6);
	}

	public static void e(String tag, String message) {
		Log.w(tag, message);
	}
}
