// Stand-in for Google Mobile Ads' future callback.
package com.google.android.gms.internal.ads;

public interface j41 {
	void A(Throwable throwable);

	void a(Object result);
}
