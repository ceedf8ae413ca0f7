/*
 * Abstract type for values kept in an Android Bundle under a string key: subclasses read from and
 * write to a Bundle, parse a value from a string and report a type name, while this class adds a
 * nullable flag, a display string and a fixed toString. The static instances pair an index from 0
 * to 9 with a flag handed to their constructor.
 */
package app.model;

import android.os.Bundle;

public abstract class BundleValueType {

    public static final NullableValueType NULLABLE_TYPE_0 = new NullableValueType(true, 0);

    public static final NavArgumentType NON_NULL_TYPE_0 = new NavArgumentType(false, 0);

    public static final NullableValueType NULLABLE_TYPE_1 = new NullableValueType(true, 1);

    public static final NavArgumentType NON_NULL_TYPE_1 = new NavArgumentType(false, 1);

    public static final NullableValueType NULLABLE_TYPE_2 = new NullableValueType(true, 2);

    public static final NavArgumentType NON_NULL_TYPE_2 = new NavArgumentType(false, 2);

    public static final NullableValueType NULLABLE_TYPE_3 = new NullableValueType(true, 3);

    public static final NavArgumentType NON_NULL_TYPE_3 = new NavArgumentType(false, 3);

    public static final NullableValueType NULLABLE_TYPE_4 = new NullableValueType(true, 4);

    public static final NavArgumentType NON_NULL_TYPE_4 = new NavArgumentType(false, 4);

    public static final NullableValueType NULLABLE_TYPE_5 = new NullableValueType(true, 5);

    public static final NavArgumentType NON_NULL_TYPE_5 = new NavArgumentType(true, 5);

    public static final NullableValueType NULLABLE_TYPE_6 = new NullableValueType(true, 6);

    public static final NullableValueType NULLABLE_TYPE_7 = new NullableValueType(true, 7);

    public static final NullableValueType NULLABLE_TYPE_8 = new NullableValueType(true, 8);

    public static final NullableValueType NULLABLE_TYPE_9 = new NullableValueType(true, 9);
    public final boolean nullable;

    public BundleValueType(boolean nullable) {
        this.nullable = nullable;
    }

    public abstract Object readFromBundle(String key, Bundle bundle);

    public abstract Object readValue(String value);

    /**
     * The base version ignores defaultValue and just returns readValue(value); a subclass can
     * override it to make use of the default.
     */
    public Object readOrDefault(Object defaultValue, String value) {
        return readValue(value);
    }

    public abstract void writeToBundle(Bundle bundle, String key, Object value);

    /**
     * String.valueOf turns a null value into the text "null".
     */
    public String toDisplayString(Object value) {
        return String.valueOf(value);
    }

    public abstract String typeName();

    @Override
    public final String toString() {
        return typeName();
    }
}
