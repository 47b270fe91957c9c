/*
 * Value factory subtype that declares no methods of its own.
 */
package dependencies;

import providers.ValueFactory;

public interface ValueProvider extends ValueFactory {
}
