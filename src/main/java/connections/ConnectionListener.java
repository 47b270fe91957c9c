/*
 * Receives connected and suspended notifications; a suspension carries an integer cause.
 */
package connections;

public interface ConnectionListener {
	void onConnected();

	void onSuspended(int cause);
}
