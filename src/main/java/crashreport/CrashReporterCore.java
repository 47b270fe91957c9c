/*
 * Records its creation time in epoch milliseconds and links to the controller that keeps the log.
 */
package crashreport;

public final class CrashReporterCore {
	public final long startTime = System.currentTimeMillis();
	public final CrashController controller;

	public CrashReporterCore(CrashController controller) {
		this.controller = controller;
	}
}
