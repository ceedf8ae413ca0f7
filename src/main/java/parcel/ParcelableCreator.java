package parcel;

import android.os.Parcel;
import android.os.Parcelable;

import app.widget.button.SavedState;

/**
 * Creator of the checkable button's SavedState (kind 11), read with the given class loader.
 */
public final class ParcelableCreator implements Parcelable.ClassLoaderCreator {
    public final int kind;

    public ParcelableCreator(int kind) {
        this.kind = kind;
    }

    @Override
    public Object createFromParcel(Parcel parcel, ClassLoader loader) {
        return new SavedState(parcel, loader);
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        return new SavedState(parcel, null);
    }

    @Override
    public Object[] newArray(int size) {
        return new SavedState[size];
    }
}
