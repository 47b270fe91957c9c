/*
 * Marker interface that inherits the client connection callbacks and declares nothing more.
 */
package apiclient;

import gmsclient.ClientConnectionCallbacks;

public interface ConnectionStateListener extends ClientConnectionCallbacks {
}
