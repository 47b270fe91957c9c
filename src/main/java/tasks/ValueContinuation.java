/*
 * Produces a task from a value, as a continuation step.
 */
package tasks;

public interface ValueContinuation {
	TaskImpl toSuccessTask(Object value);
}
