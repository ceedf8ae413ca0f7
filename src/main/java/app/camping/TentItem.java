/*
 * A stateless singleton camping option for standard tents, reached through INSTANCE.
 */
package app.camping;

import com.seltalor.r1smobile.R;

public final class TentItem implements CampingItem {
    public static final TentItem INSTANCE = new TentItem();

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Any instance of this class compares equal, consistent with the constant hash code.
        if (!(o instanceof TentItem)) {
            return false;
        }
        return true;
    }

    @Override
    public final int getIcon() {
        return R.drawable.ic_tent;
    }

    @Override
    public final String getName() {
        return "Tent";
    }

    @Override
    public final String getType() {
        // Also returned by LargeTentOver9x12Item, so filtering on "tent" picks up both.
        return "tent";
    }

    @Override
    public final int hashCode() {
        return 598899800;
    }

    @Override
    public final String toString() {
        return "Tent";
    }
}
