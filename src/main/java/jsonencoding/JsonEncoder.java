/*
 * Writes one value into the encoder context and may recurse through it.
 */
package jsonencoding;

import java.io.IOException;

public interface JsonEncoder {
	void encode(Object value, JsonEncoderContext context) throws IOException;
}
