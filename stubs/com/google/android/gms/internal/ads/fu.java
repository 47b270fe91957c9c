// Stand-in for a Google Mobile Ads value holder.
package com.google.android.gms.internal.ads;

public final class fu {
	public z5_2 value;

	public void c(z5_2 value) {
		this.value = value;
	}
}
