/*
 * Producer side of a task: setting a result or an exception marks the task complete.
 */
package tasks;

public final class ResultSource {
	public final TaskImpl task = new TaskImpl();

	public void setResult(Object result) {
		// The result is stored before complete is set, so a reader that sees complete through the
		// volatile field also sees the result.
		task.result = result;
		task.complete = true;
	}

	public void setException(Exception error) {
		task.error = error;
		task.complete = true;
	}
}
