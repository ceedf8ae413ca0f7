/*
 * Defines the single SignOut menu item: the sign_out label, the ic_logout icon and a false flag
 * passed to MenuItem.
 */
package app.settings.items;

import com.seltalor.r1smobile.R;

public final class SignOut extends MenuItem {
    public static final SignOut INSTANCE = new SignOut(R.string.sign_out, R.drawable.ic_logout, false);

    public SignOut(int labelResId, int iconResId, boolean enabled) {
        super(labelResId, iconResId, enabled);
    }

    public int hashCode() {
        return -390260108;
    }

    public String toString() {
        return "SignOut";
    }

    /**
     * All SignOut instances are equal whatever their fields, which matches the fixed hash code.
     */
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof SignOut) {
            return true;
        }
        return false;
    }
}
