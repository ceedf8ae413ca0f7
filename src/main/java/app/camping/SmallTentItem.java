/*
 * A stateless singleton camping option for small tents, with constant values.
 */
package app.camping;

import com.seltalor.r1smobile.R;

public final class SmallTentItem implements CampingItem {
    public static final SmallTentItem INSTANCE = new SmallTentItem();

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof SmallTentItem)) {
            return false;
        }
        return true;
    }

    @Override
    public final int getIcon() {
        // The only item shown here that uses this drawable.
        return R.drawable.small_tent;
    }

    @Override
    public final String getName() {
        return "Small Tent";
    }

    @Override
    public final String getType() {
        // "small_tent" is unique among the item types shown, unlike "tent" or "RVCamper".
        return "small_tent";
    }

    @Override
    public final int hashCode() {
        return 2116832733;
    }

    @Override
    public final String toString() {
        return "SmallTent";
    }
}
