/*
 * Wraps the factory that creates one component on demand.
 */
package components;

public final class ComponentSpec {
	public final ComponentCreator factory;

	public ComponentSpec(ComponentCreator factory) {
		this.factory = factory;
	}
}
