/*
 * Object encoder whose behaviour is chosen by the variant passed to the constructor. Variant 0
 * rejects any object with an EncodingException naming its canonical class. Variant 1 writes a
 * Map.Entry as two fields described by MapEntryFields.key and MapEntryFields.value.
 */
package json.encoding;

import descriptors.MapEntryFields;
import com.google.firebase.encoders.EncodingException;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

import java.io.IOException;
import java.util.Map;

public final class MapEntryEncoder implements ObjectEncoder {
    // 1 encodes a map entry as key and value fields; any other value rejects the object
    public final int variant;

    public MapEntryEncoder(int i) {
        this.variant = i;
    }

    @Override // encoders.ObjectEncoder
    public final void encode(Object obj, Object obj2) throws IOException {
        switch (this.variant) {
            case 0:
                throw new EncodingException("Couldn't find encoder for type " + obj.getClass().getCanonicalName());
            case 1:
                // The cast assumes the object is a Map.Entry; anything else fails with
                // ClassCastException.
                Map.Entry entry = (Map.Entry) obj;
                ObjectEncoderContext objectEncoderContext = (ObjectEncoderContext) obj2;
                objectEncoderContext.add(MapEntryFields.key, entry.getKey());
                objectEncoderContext.add(MapEntryFields.value, entry.getValue());
                return;
            // Variants other than 0 and 1 reject the object the same way as variant 0.
            default:
                throw new EncodingException("Couldn't find encoder for type " + obj.getClass().getCanonicalName());
        }
    }
}
