/*
 * A stateless singleton camping option for RVs, used through INSTANCE.
 */
package app.camping;

import com.seltalor.r1smobile.R;

public final class RvItem implements CampingItem {
    public static final RvItem INSTANCE = new RvItem();

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Equality depends only on the class, and hashCode is constant, so all instances are
        // interchangeable.
        if (!(o instanceof RvItem)) {
            return false;
        }
        return true;
    }

    @Override
    public final int getIcon() {
        return R.drawable.rv;
    }

    @Override
    public final String getName() {
        return "RV";
    }

    @Override
    public final String getType() {
        // This type string is shared with MotorhomeItem and TrailerItem.
        return "RVCamper";
    }

    @Override
    public final int hashCode() {
        return 809560773;
    }

    @Override
    public final String toString() {
        return "RV";
    }
}
