/*
 * Saves a pager's position and its adapter's parcelable state on top of the superclass state. The
 * Parcel constructor reads in the same order writeToParcel writes: super state, then the position
 * int, then adapterState. Reordering either side breaks restoration.
 */
package app.ui.pager;

import app.actions.StringHelpers;

import parcel.ParcelableCreator;

import android.os.Parcel;
import android.os.Parcelable;

public final class PagerSavedState extends androidx.customview.view.AbsSavedState {
    public static final Parcelable.Creator<PagerSavedState> CREATOR = new ParcelableCreator(12);
    public Parcelable adapterState;
    public int position;
    public ClassLoader loader;

    public PagerSavedState(Parcel in, ClassLoader loader) {
        super(in, loader);
        // When no loader is supplied, this class's own loader is used to unparcel adapterState and
        // is kept in loader.
        if (loader == null) {
            loader = PagerSavedState.class.getClassLoader();
        }
        this.position = in.readInt();
        this.adapterState = in.readParcelable(loader);
        this.loader = loader;
    }

    /**
     * Used when saving. position starts at 0, and adapterState and loader start at null until the
     * caller fills them in.
     */
    public PagerSavedState(Parcelable superState) {
        super(superState);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("FragmentPager.SavedState{");
        sb.append(Integer.toHexString(System.identityHashCode(this)));
        sb.append(" position=");
        return StringHelpers.appendIntThenString(sb, this.position, "}");
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);
        out.writeInt(this.position);
        out.writeParcelable(this.adapterState, flags);
    }
}
