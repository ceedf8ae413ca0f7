/*
 * Provides the shared Profile menu item, labelled menu_my_account, with the ic_happy icon and a
 * true flag.
 */
package app.settings.items;

import com.seltalor.r1smobile.R;

public final class Profile extends MenuItem {
    public static final Profile INSTANCE = new Profile(R.string.menu_my_account, R.drawable.ic_happy, true);

    public Profile(int labelResId, int iconResId, boolean enabled) {
        super(labelResId, iconResId, enabled);
    }

    public int hashCode() {
        return 1507033036;
    }

    public String toString() {
        return "Profile";
    }

    /**
     * Any Profile equals any other Profile, in line with the single fixed hashCode.
     */
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof Profile) {
            return true;
        }
        return false;
    }
}
