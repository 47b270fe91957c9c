/*
 * Holds the crash reporter core whose controller's log receives the breadcrumbs.
 */
package crashreport;

public final class BreadcrumbHandler {
	public final CrashReporterCore core;

	public BreadcrumbHandler(CrashReporterCore core) {
		this.core = core;
	}
}
