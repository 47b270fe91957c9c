// Stand-in for a Google Mobile Ads value.
package com.google.android.gms.internal.ads;

public final class z5_2 {
}
