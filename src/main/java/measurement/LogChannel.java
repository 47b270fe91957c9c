/*
 * Log sink with a fixed tag and priority. The helper methods append a colon and comma-separated
 * arguments to the message, then pass it to Log.println.
 */
package measurement;

import android.util.Log;

public final class LogChannel {
	private final String tag;
	private final int priority;

	public LogChannel(String tag, int priority) {
		this.tag = tag;
		this.priority = priority;
	}

	public void log(String message) {
		Log.println(priority, tag, message);
	}

	/**
	 * Note the argument comes first here: logArg(5, "count") logs "count: 5".
	 */
	public void logArg(Object arg, String message) {
		log(message + ": " + arg);
	}

	public void logTwoArgs(String message, Object first, Object second) {
		log(message + ": " + first + ", " + second);
	}

	public void logThreeArgs(String message, Object first, Object second, Object third) {
		log(message + ": " + first + ", " + second + ", " + third);
	}
}
