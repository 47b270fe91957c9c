/*
 * Holds the result source that an awaited operation completes when it finishes.
 */
package measurement;

import tasks.ResultSource;

public final class PendingCallback {
	public final ResultSource completionSource;

	public PendingCallback(ResultSource completionSource) {
		this.completionSource = completionSource;
	}
}
