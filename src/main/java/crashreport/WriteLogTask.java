/*
 * Task for the controller's worker that appends one line: the timestamp, a space, then the
 * message. For example, 12 and "hi" give "12 hi".
 */
package crashreport;

public final class WriteLogTask implements Runnable {
	private final CrashController controller;
	private final long timestamp;
	private final String message;

	public WriteLogTask(CrashController controller, long timestamp, String message) {
		this.controller = controller;
		this.timestamp = timestamp;
		this.message = message;
	}

	@Override
	public void run() {
		controller.log.add(timestamp + " " + message);
	}
}
