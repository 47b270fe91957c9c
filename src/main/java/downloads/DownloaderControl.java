/*
 * Tells a download service to abort, pause, continue, report status, set flags, or switch to a new
 * client messenger.
 */
package downloads;

import android.os.Messenger;

public interface DownloaderControl {
	void requestAbortDownload();

	void requestPauseDownload();

	void requestContinueDownload();

	void requestDownloadStatus();

	void setDownloadFlags(int flags);

	void onClientUpdated(Messenger messenger);
}
