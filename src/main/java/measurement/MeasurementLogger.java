/*
 * One log channel per level, all under the same tag. The fields are not final, so any channel can
 * be replaced after construction.
 */
package measurement;

import android.util.Log;

public final class MeasurementLogger {
	public LogChannel debugLog;
	public LogChannel verboseLog;
	public LogChannel infoLog;
	public LogChannel warningLog;
	public LogChannel internalWarningLog;
	public LogChannel localWarningLog;
	public LogChannel errorLog;
	public LogChannel internalErrorLog;
	public LogChannel localErrorLog;

	public MeasurementLogger(String tag) {
		debugLog = new LogChannel(tag, Log.DEBUG);
		verboseLog = new LogChannel(tag, Log.VERBOSE);
		infoLog = new LogChannel(tag, Log.INFO);
		// The three warning channels start out identical, and so do the three error channels; they
		// only differ once a caller reassigns one.
		warningLog = new LogChannel(tag, Log.WARN);
		internalWarningLog = new LogChannel(tag, Log.WARN);
		localWarningLog = new LogChannel(tag, Log.WARN);
		errorLog = new LogChannel(tag, Log.ERROR);
		internalErrorLog = new LogChannel(tag, Log.ERROR);
		localErrorLog = new LogChannel(tag, Log.ERROR);
	}
}
