/*
 * Task whose state fields are volatile, so writes made on one thread are visible on others.
 */
package tasks;

public final class TaskImpl extends AsyncResult {
	public volatile boolean complete;
	public volatile boolean canceled;
	public volatile Object result;
	public volatile Exception error;

	@Override
	public boolean isSuccess() {
		// Success requires completion, no cancel and no error. A null result still counts as
		// success.
		return complete && !canceled && error == null;
	}

	@Override
	public Exception getError() {
		return error;
	}

	@Override
	public Object getResult() {
		return result;
	}
}
