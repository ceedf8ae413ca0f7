package descriptors;

import com.google.firebase.encoders.FieldDescriptor;

/**
 * The two fields a map entry is written as.
 */
public final class MapEntryFields {
    public static final FieldDescriptor key = FieldDescriptor.of("key");
    public static final FieldDescriptor value = FieldDescriptor.of("value");
}
