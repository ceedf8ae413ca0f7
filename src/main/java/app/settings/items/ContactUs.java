/*
 * Shares one ContactUs menu item, labelled by the contact_us string, with the ic_file_text icon
 * and a true flag.
 */
package app.settings.items;

import com.seltalor.r1smobile.R;

public final class ContactUs extends MenuItem {
    public static final ContactUs INSTANCE = new ContactUs(R.string.contact_us, R.drawable.ic_file_text, true);

    public ContactUs(int labelResId, int iconResId, boolean enabled) {
        super(labelResId, iconResId, enabled);
    }

    public int hashCode() {
        return 1449041985;
    }

    public String toString() {
        return "ContactUs";
    }

    /**
     * Two ContactUs objects are always equal, even if they were built with different resources or
     * flags.
     */
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof ContactUs) {
            return true;
        }
        return false;
    }
}
