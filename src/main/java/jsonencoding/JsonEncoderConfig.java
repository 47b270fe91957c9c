/*
 * Bundles the encoding rules: exact-class encoders for objects and for bare values, a fallback for
 * all other classes, and whether null fields are dropped. Class lookup uses getClass(), so a
 * subclass does not match its parent's entry.
 */
package jsonencoding;

import java.util.Map;

public final class JsonEncoderConfig {
	public final Map objectEncoders;
	public final Map valueEncoders;
	public final JsonEncoder fallbackEncoder;
	public final boolean ignoreNullValues;

	public JsonEncoderConfig(Map objectEncoders, Map valueEncoders, JsonEncoder fallbackEncoder,
			boolean ignoreNullValues) {
		this.objectEncoders = objectEncoders;
		this.valueEncoders = valueEncoders;
		this.fallbackEncoder = fallbackEncoder;
		this.ignoreNullValues = ignoreNullValues;
	}
}
