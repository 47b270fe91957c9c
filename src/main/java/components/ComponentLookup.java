/*
 * Resolves an instance of the requested type from a container.
 */
package components;

public interface ComponentLookup {
	Object resolve(Class type);
}
