/*
 * Checked exception that carries an integer status code, wrapped in a Status.
 */
package apiexceptions;

public class ServiceApiException extends Exception {
	public final Status status;

	public ServiceApiException(int statusCode) {
		this.status = new Status(statusCode);
	}
}
