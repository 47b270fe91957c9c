/*
 * Accepts the handler that later receives breadcrumb events.
 */
package breadcrumbs;

import crashreport.BreadcrumbHandler;

public interface BreadcrumbRegistrar {
	void setEventReceiver(BreadcrumbHandler handler);
}
