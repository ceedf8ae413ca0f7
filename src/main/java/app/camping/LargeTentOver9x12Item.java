/*
 * A stateless singleton camping option for large tents, reached through INSTANCE.
 */
package app.camping;

import com.seltalor.r1smobile.R;

public final class LargeTentOver9x12Item implements CampingItem {
    public static final LargeTentOver9x12Item INSTANCE = new LargeTentOver9x12Item();

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Every instance is equal, which matches the fixed hash code, so an extra instance still
        // behaves as the same key.
        if (!(o instanceof LargeTentOver9x12Item)) {
            return false;
        }
        return true;
    }

    @Override
    public final int getIcon() {
        return R.drawable.ic_large_tent_over_9x12;
    }

    @Override
    public final String getName() {
        return "Large Tent Over 9X12`";
    }

    @Override
    public final String getType() {
        // Shares "tent" with TentItem, so the type alone cannot tell the two apart.
        return "tent";
    }

    @Override
    public final int hashCode() {
        return -1960384091;
    }

    @Override
    public final String toString() {
        return "LargeTentOver9X12";
    }
}
