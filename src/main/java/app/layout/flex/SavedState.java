/*
 * Parcelable pair of an anchor position and offset, with a debug toString.
 */
package app.layout.flex;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.ParcelCreator;
import app.search.ui2.StringUtils;

public final class SavedState implements Parcelable {
    public static final Parcelable.Creator<SavedState> CREATOR = new ParcelCreator(7);
    public int anchorOffset;
    public int anchorPosition;

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("SavedState{mAnchorPosition=");
        sb.append(this.anchorPosition);
        sb.append(", mAnchorOffset=");
        return StringUtils.appendIntThenChar(sb, this.anchorOffset, '}');
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        // Position is written before offset, so the reader behind CREATOR must read the two ints
        // in this same order or they swap.
        parcel.writeInt(this.anchorPosition);
        parcel.writeInt(this.anchorOffset);
    }
}
