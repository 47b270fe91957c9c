/*
 * Holds a single integer kind, which callers use to pick a behavior.
 */
package functions;

public final class MultiFunction {
	public final int kind;

	public MultiFunction(int kind) {
		this.kind = kind;
	}
}
