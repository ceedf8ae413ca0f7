/*
 * Parcelable base that reports no special contents, returning 0 from describeContents for every
 * subclass.
 */
package app.parcel;

public abstract class BaseParcelable implements NullableValueType {
    @Override // android.os.Parcelable
    public final int describeContents() {
        return 0;
    }
}
