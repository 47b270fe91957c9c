// Stand-in for Google Mobile Ads' flags: A8 retries a failed signal webview, at most B8 times.
package com.google.android.gms.internal.ads;

public final class ve {
	public static final ve A8 = new ve(Boolean.TRUE);
	public static final ve B8 = new ve(3);
	public final Object value;

	private ve(Object value) {
		this.value = value;
	}
}
