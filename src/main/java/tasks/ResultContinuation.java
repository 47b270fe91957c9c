/*
 * Maps a completed task to a next value or task.
 */
package tasks;

public interface ResultContinuation {
	Object onTaskComplete(AsyncResult task);
}
