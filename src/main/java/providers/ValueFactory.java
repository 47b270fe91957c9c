/*
 * Supplies a value on each call to get, which takes no arguments.
 */
package providers;

public interface ValueFactory {
	Object get();
}
