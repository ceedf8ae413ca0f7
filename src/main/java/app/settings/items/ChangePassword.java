/*
 * Holds the ChangePassword menu item as a shared INSTANCE, with the change_password label, the
 * ic_lock icon and a true flag.
 */
package app.settings.items;

import com.seltalor.r1smobile.R;

public final class ChangePassword extends MenuItem {
    public static final ChangePassword INSTANCE = new ChangePassword(R.string.change_password, R.drawable.ic_lock, true);

    public ChangePassword(int labelResId, int iconResId, boolean enabled) {
        super(labelResId, iconResId, enabled);
    }

    public int hashCode() {
        return -878186776;
    }

    public String toString() {
        return "ChangePassword";
    }

    /**
     * Returns true for any ChangePassword, whatever its constructor arguments, which is consistent
     * with the constant hashCode.
     */
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof ChangePassword) {
            return true;
        }
        return false;
    }
}
