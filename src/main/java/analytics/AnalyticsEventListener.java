/*
 * Callback that receives an analytics event as a bundle together with its name.
 */
package analytics;

import android.os.Bundle;

public interface AnalyticsEventListener {
	void logBreadcrumb(Bundle bundle, String name);
}
