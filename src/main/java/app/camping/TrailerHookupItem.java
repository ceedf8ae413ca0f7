/*
 * A stateless singleton camping option for trailer hookups; each accessor returns a constant.
 */
package app.camping;

import com.seltalor.r1smobile.R;

public final class TrailerHookupItem implements CampingItem {
    public static final TrailerHookupItem INSTANCE = new TrailerHookupItem();

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof TrailerHookupItem)) {
            return false;
        }
        return true;
    }

    @Override
    public final int getIcon() {
        // The icon matches TrailerItem and the RV items, even though the type below differs.
        return R.drawable.rv;
    }

    @Override
    public final String getName() {
        return "Trailer Hookup";
    }

    @Override
    public final String getType() {
        // "trailer" differs from TrailerItem's "RVCamper", so the two items sort into different
        // types.
        return "trailer";
    }

    @Override
    public final int hashCode() {
        return 1581349584;
    }

    @Override
    public final String toString() {
        return "TrailerHookup";
    }
}
