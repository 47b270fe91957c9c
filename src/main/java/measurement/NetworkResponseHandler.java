/*
 * Handles a named response: status, a possible error, body bytes and headers.
 */
package measurement;

import java.util.Map;

public interface NetworkResponseHandler {
	void handleResponse(String name, int status, Throwable error, byte[] body, Map headers);
}
