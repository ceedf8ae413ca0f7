/*
 * A stateless singleton camping option for trailers, used through INSTANCE.
 */
package app.camping;

import com.seltalor.r1smobile.R;

public final class TrailerItem implements CampingItem {
    public static final TrailerItem INSTANCE = new TrailerItem();

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Equality depends only on the class, and hashCode is constant.
        if (!(o instanceof TrailerItem)) {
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
        return "Trailer";
    }

    @Override
    public final String getType() {
        // Groups trailers with RvItem and MotorhomeItem under one shared type string.
        return "RVCamper";
    }

    @Override
    public final int hashCode() {
        return 889746738;
    }

    @Override
    public final String toString() {
        return "Trailer";
    }
}
