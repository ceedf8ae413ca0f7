/*
 * A stateless singleton camping option for motorhomes; every accessor returns a constant.
 */
package app.camping;

import com.seltalor.r1smobile.R;

public final class MotorhomeItem implements CampingItem {
    public static final MotorhomeItem INSTANCE = new MotorhomeItem();

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof MotorhomeItem)) {
            return false;
        }
        return true;
    }

    @Override
    public final int getIcon() {
        // Uses the same drawable as RvItem, TrailerItem and TrailerHookupItem.
        return R.drawable.rv;
    }

    @Override
    public final String getName() {
        return "RV/Motorhome";
    }

    @Override
    public final String getType() {
        // "RVCamper" is also returned by RvItem and TrailerItem, so only the name and toString
        // tell these apart.
        return "RVCamper";
    }

    @Override
    public final int hashCode() {
        return -1793692273;
    }

    @Override
    public final String toString() {
        return "RVMotorhome";
    }
}
