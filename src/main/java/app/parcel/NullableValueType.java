/*
 * Parcelable type that exposes a shared NULL marker string to its implementations.
 */
package app.parcel;

import android.os.Parcelable;

public interface NullableValueType extends Parcelable {
    public static final String NULL = "SAFE_PARCELABLE_NULL_STRING";
}
