// Stand-in for Google Mobile Ads' value consumer.
package com.google.android.gms.internal.ads;

public interface x5_2 {
	void c(z5_2 value);
}
