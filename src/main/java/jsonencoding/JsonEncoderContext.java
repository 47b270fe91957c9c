/*
 * Streams values as JSON through an Android JsonWriter. Encoders call add for named fields and
 * encode for nested values, so one context carries the whole recursive write. close only flushes.
 */
package jsonencoding;

import android.util.JsonWriter;

import java.io.IOException;
import java.io.Writer;
import java.util.Map;

public final class JsonEncoderContext {
	public final JsonWriter jsonWriter;
	private final JsonEncoderConfig config;

	public JsonEncoderContext(Writer writer, Map objectEncoders, Map valueEncoders, JsonEncoder fallbackEncoder,
			boolean ignoreNullValues) {
		this.jsonWriter = new JsonWriter(writer);
		// Lenient mode allows a bare scalar at top level, for example "true", with no enclosing
		// object or array.
		jsonWriter.setLenient(true);
		this.config = new JsonEncoderConfig(objectEncoders, valueEncoders, fallbackEncoder, ignoreNullValues);
	}

	/**
	 * The order of checks matters. Null and the three scalar kinds come first, so no registered
	 * encoder can replace them. Value encoders come next, so a class registered in both maps is
	 * written as a bare value. Object encoders follow, then the fallback for everything else.
	 */
	public void encode(Object value) throws IOException {
		if (value == null) {
			jsonWriter.nullValue();
		} else if (value instanceof String) {
			jsonWriter.value((String) value);
		} else if (value instanceof Number) {
			jsonWriter.value((Number) value);
		} else if (value instanceof Boolean) {
			jsonWriter.value((Boolean) value);
		} else if (config.valueEncoders.containsKey(value.getClass())) {
			((JsonEncoder) config.valueEncoders.get(value.getClass())).encode(value, this);
		} else if (config.objectEncoders.containsKey(value.getClass())) {
			// The braces come from here, so an object encoder should only write fields through
			// add. If that encoder throws, endObject is skipped and the partial output stays in
			// the writer.
			jsonWriter.beginObject();
			((JsonEncoder) config.objectEncoders.get(value.getClass())).encode(value, this);
			jsonWriter.endObject();
		} else {
			config.fallbackEncoder.encode(value, this);
		}
	}

	public void add(String name, Object value) throws IOException {
		// With ignoreNullValues set, a null field is dropped, name included; otherwise it is
		// written as "name":null.
		if (value == null && config.ignoreNullValues)
			return;
		jsonWriter.name(name);
		encode(value);
	}

	public void close() throws IOException {
		// Flushes the underlying writer but does not close it, so the caller still owns it.
		jsonWriter.flush();
	}
}
