// Stand-in for the Facebook SDK's preference writer.
package com.facebook.appevents;

public final class u_2 implements Runnable {
	private final String key;
	private final String value;
	private final int kind;

	public u_2(String key, String value, int kind) {
		this.key = key;
		this.value = value;
		this.kind = kind;
	}

	@Override
	public void run() {
		if (kind == 0)
			v_2.a.edit().putString(key, value).apply();
	}
}
