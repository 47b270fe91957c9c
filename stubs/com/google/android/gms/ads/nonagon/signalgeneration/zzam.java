// Stand-in for Google Mobile Ads' webview initialization result.
package com.google.android.gms.ads.nonagon.signalgeneration;

public final class zzam {
}
