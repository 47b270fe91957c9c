/*
 * Marker interface for measurement event listeners; it declares no methods.
 */
package measurementapi;

public interface MeasurementEventListener {
}
