package gmsclient;

import android.os.Bundle;

public interface ClientConnectionCallbacks {
	void onConnected2(Bundle bundle);

	void onConnectionSuspended(int cause);
}
