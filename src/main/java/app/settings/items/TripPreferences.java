/*
 * Keeps one shared TripPreferences menu item, made from the title_trip_preferences string, the
 * ic_trip icon and a true flag.
 */
package app.settings.items;

import com.seltalor.r1smobile.R;

public final class TripPreferences extends MenuItem {
    public static final TripPreferences INSTANCE = new TripPreferences(R.string.title_trip_preferences, R.drawable.ic_trip, true);

    public TripPreferences(int labelResId, int iconResId, boolean enabled) {
        super(labelResId, iconResId, enabled);
    }

    public int hashCode() {
        return 1207213238;
    }

    public String toString() {
        return "TripPreferences";
    }

    /**
     * Equality tests only for the TripPreferences class, so instances built with different
     * arguments still compare equal and have the same hash.
     */
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof TripPreferences) {
            return true;
        }
        return false;
    }
}
