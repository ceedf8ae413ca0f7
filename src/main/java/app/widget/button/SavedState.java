/*
 * Saved view state for the button that adds one checked flag after the superclass's state. The
 * parcel constructor reads the flag after super has read its part, and writeToParcel writes it in
 * the same place, so the two must change together.
 */
package app.widget.button;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.customview.view.AbsSavedState;

import parcel.ParcelableCreator;

public final class SavedState extends AbsSavedState {
    public static final Parcelable.Creator<SavedState> CREATOR = new ParcelableCreator(11);
    public boolean checked;

    public SavedState(Parcel parcel, ClassLoader classLoader) {
        super(parcel, classLoader);
        if (classLoader == null) {
            SavedState.class.getClassLoader();
        }
        // 1 means checked, and any other int reads as unchecked.
        this.checked = parcel.readInt() == 1;
    }

    @Override // AbsSavedState, android.os.Parcelable
    public final void writeToParcel(Parcel parcel, int flags) {
        super.writeToParcel(parcel, flags);
        parcel.writeInt(this.checked ? 1 : 0);
    }

    /**
     * Wraps the superstate when saving, and checked stays false until the caller sets it.
     */
    public SavedState(Parcelable parcelable) {
        super(parcelable);
    }
}
