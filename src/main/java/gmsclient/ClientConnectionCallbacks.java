/*
 * Called when a client connects (with a bundle) or is suspended (with a cause).
 */
package gmsclient;

import android.os.Bundle;

public interface ClientConnectionCallbacks {
	void onConnected(Bundle bundle);

	void onConnectionSuspended(int cause);
}
