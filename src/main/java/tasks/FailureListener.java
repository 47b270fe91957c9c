/*
 * Notified with the exception when the watched task fails.
 */
package tasks;

public interface FailureListener {
	void onTaskFailed(Exception exception);
}
