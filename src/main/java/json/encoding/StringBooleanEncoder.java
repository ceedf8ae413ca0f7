/*
 * Value encoder that casts its object and writes it to a ValueEncoderContext, as a string for
 * variant 0 and as a boolean for any other variant. The builder uses variant 0 for String and
 * variant 1 for Boolean.
 */
package json.encoding;

import com.google.firebase.encoders.ValueEncoder;
import com.google.firebase.encoders.ValueEncoderContext;

import java.io.IOException;

public final class StringBooleanEncoder implements ValueEncoder {
    // 0 writes a String; any other value writes a Boolean
    public final int variant;

    public StringBooleanEncoder(int i) {
        this.variant = i;
    }

    @Override // encoders.ValueEncoder
    public final void encode(Object obj, Object obj2) throws IOException {
        switch (this.variant) {
            case 0:
                ((ValueEncoderContext) obj2).add((String) obj);
                return;
            default:
                ((ValueEncoderContext) obj2).add(((Boolean) obj).booleanValue());
                return;
        }
    }
}
