package parcel;

import android.os.Parcel;
import android.os.Parcelable;

import app.ui.pager.PagerSavedState;
import app.widget.button.SavedState;

/**
 * Creator of saved view states read with a class loader: kind 1 the accessibility SavedState, kind 12
 * the pager's PagerSavedState, any other kind (11) the checkable button's SavedState.
 */
public final class ParcelableCreator implements Parcelable.ClassLoaderCreator {
    public final int kind;

    public ParcelableCreator(int kind) {
        this.kind = kind;
    }

    @Override
    public Object createFromParcel(Parcel parcel, ClassLoader loader) {
        switch (this.kind) {
            case 1:
                return new app.accessibility.SavedState(parcel, loader);
            case 12:
                return new PagerSavedState(parcel, loader);
            default:
                return new SavedState(parcel, loader);
        }
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        return createFromParcel(parcel, null);
    }

    @Override
    public Object[] newArray(int size) {
        switch (this.kind) {
            case 1:
                return new app.accessibility.SavedState[size];
            case 12:
                return new PagerSavedState[size];
            default:
                return new SavedState[size];
        }
    }
}
