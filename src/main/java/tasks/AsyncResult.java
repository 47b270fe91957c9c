/*
 * Read-only view of an operation: success flag, error and result.
 */
package tasks;

public abstract class AsyncResult {
	public abstract boolean isSuccess();

	public abstract Exception getError();

	public abstract Object getResult();
}
