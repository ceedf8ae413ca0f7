/*
 * Rebuilds flex layout objects from a Parcel. Each creator instance serves one kind:
 * createFromParcel reads the fields in a fixed order, and newArray returns a typed array for the
 * same kind.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import app.layout.flex.FlexLayoutParams;
import app.layout.flex.SavedState;

/**
 * Creator of the flex layout's parcelables, reading in the order their writeToParcel writes: kind 6
 * FlexLayoutParams, any other kind (7) the layout's SavedState.
 */
public final class ParcelCreator implements Parcelable.Creator {
    /**
     * Set once in the constructor. It picks both the object that createFromParcel builds and the
     * element type of newArray.
     */
    public final int kind;

    public ParcelCreator(int kind) {
        this.kind = kind;
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        // Only kind 6 yields layout params. Every other value, not just 7, falls through to
        // SavedState.
        if (this.kind == 6) {
            // -2 is the wrap-content size, used only to construct the object. The last two reads
            // overwrite both width and height.
            FlexLayoutParams params = new FlexLayoutParams(-2, -2);
            // A Parcel has no field names, so these reads must match the writer's order and types
            // exactly. One mismatch shifts every value that follows.
            params.flexGrow = parcel.readFloat();
            params.flexShrink = parcel.readFloat();
            params.alignSelf = parcel.readInt();
            params.flexBasisPercent = parcel.readFloat();
            params.minWidth = parcel.readInt();
            params.minHeight = parcel.readInt();
            params.maxWidth = parcel.readInt();
            params.maxHeight = parcel.readInt();
            // The boolean travels as a single byte, and any non-zero value reads as true.
            params.wrapBefore = parcel.readByte() != 0;
            params.bottomMargin = parcel.readInt();
            params.leftMargin = parcel.readInt();
            params.rightMargin = parcel.readInt();
            params.topMargin = parcel.readInt();
            params.height = parcel.readInt();
            params.width = parcel.readInt();
            return params;
        }
        SavedState state = new SavedState();
        state.anchorPosition = parcel.readInt();
        state.anchorOffset = parcel.readInt();
        return state;
    }

    @Override
    public Object[] newArray(int size) {
        // Uses the same kind test as createFromParcel, so the array element type always matches
        // the objects built.
        return this.kind == 6 ? new FlexLayoutParams[size] : new SavedState[size];
    }
}
