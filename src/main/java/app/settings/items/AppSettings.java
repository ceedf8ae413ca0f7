/*
 * Defines the single AppSettings menu entry, built from the menu_settings string, the ic_info icon
 * and a true flag passed to MenuItem.
 */
package app.settings.items;

import com.seltalor.r1smobile.R;

public final class AppSettings extends MenuItem {
    public static final AppSettings INSTANCE = new AppSettings(R.string.menu_settings, R.drawable.ic_info, true);

    public AppSettings(int labelResId, int iconResId, boolean enabled) {
        super(labelResId, iconResId, enabled);
    }

    public int hashCode() {
        return -1193404921;
    }

    public String toString() {
        return "AppSettings";
    }

    /**
     * Any AppSettings instance equals any other, which matches the constant hashCode.
     */
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof AppSettings) {
            return true;
        }
        return false;
    }
}
