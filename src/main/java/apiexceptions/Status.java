/*
 * Immutable holder for one integer status code.
 */
package apiexceptions;

public final class Status {
	public final int statusCode;

	public Status(int statusCode) {
		this.statusCode = statusCode;
	}
}
