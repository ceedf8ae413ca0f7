/*
 * Encodes a Date as one UTC timestamp string with millisecond precision.
 */
package json.encoding;

import com.google.firebase.encoders.ValueEncoder;
import com.google.firebase.encoders.ValueEncoderContext;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Writes a Date as an RFC 3339 UTC timestamp string, such as 2024-05-01T09:30:00.000Z.
 */
public final class NullableValueType implements ValueEncoder<Date> {
    @Override
    public void encode(Date value, ValueEncoderContext context) throws IOException {
        // A new formatter is made on every call. Locale.US keeps the digits ASCII whatever the
        // device locale.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        // Without this line the device time zone would be used, while the literal Z would still be
        // printed.
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        context.add(format.format(value));
    }
}
