// Stand-in for AndroidX Activity's ActivityResult.
package androidx.activity.result;

import android.content.Intent;

public final class ActivityResult {
	public final int v;
	public final Intent w;

	public ActivityResult(int v, Intent w) {
		this.v = v;
		this.w = w;
	}
}
