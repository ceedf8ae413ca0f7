package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import app.layout.flex.SavedState;

/**
 * Creator of the flex layout's SavedState (kind 7): reads anchorPosition, then anchorOffset, the
 * order SavedState.writeToParcel writes them.
 */
public final class ParcelCreator implements Parcelable.Creator {
    public final int kind;

    public ParcelCreator(int kind) {
        this.kind = kind;
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        SavedState state = new SavedState();
        state.anchorPosition = parcel.readInt();
        state.anchorOffset = parcel.readInt();
        return state;
    }

    @Override
    public Object[] newArray(int size) {
        return new SavedState[size];
    }
}
