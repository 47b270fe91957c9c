/*
 * Holds the logger. checkInitialized throws IllegalStateException when given a null logger, which
 * catches use before the component is created.
 */
package measurement;

public final class MeasurementContext {
	public final MeasurementLogger logger;

	public MeasurementContext(MeasurementLogger logger) {
		this.logger = logger;
	}

	public static void checkInitialized(MeasurementLogger logger) {
		if (logger == null)
			throw new IllegalStateException("Component not created");
	}
}
