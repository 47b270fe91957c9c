/*
 * Wraps the measurement context through which the logger is reached.
 */
package measurement;

public final class MeasurementComponent {
	public final MeasurementContext host;

	public MeasurementComponent(MeasurementContext host) {
		this.host = host;
	}
}
