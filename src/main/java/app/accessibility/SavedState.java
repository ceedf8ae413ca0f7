/*
 * Carries an enabled flag through view state saving, writing the superclass state first and then
 * the flag as an int, 1 for true and 0 for false, which the parcel constructor reads back in that
 * same order.
 */
package app.accessibility;

import android.os.Parcel;
import android.os.Parcelable;

public final class SavedState extends androidx.customview.view.AbsSavedState {
    public static final Parcelable.Creator<SavedState> CREATOR = new parcel.ParcelableCreator(1);
    public boolean enabled;

    public SavedState(Parcel parcel, ClassLoader classLoader) {
        super(parcel, classLoader);
        this.enabled = parcel.readInt() == 1;
    }

    @Override // savedstate.ShowRatesEvent, android.os.Parcelable
    public void writeToParcel(Parcel parcel, int i) {
        super.writeToParcel(parcel, i);
        parcel.writeInt(this.enabled ? 1 : 0);
    }

    public SavedState(Parcelable parcelable) {
        // State built from a superstate this way starts with enabled false until a caller sets it.
        super(parcelable);
    }
}
