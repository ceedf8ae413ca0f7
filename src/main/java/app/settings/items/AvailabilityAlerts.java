/*
 * Provides one shared AvailabilityAlerts menu item, built from the title_ticket_alerts string, the
 * ic_notifications drawable and a true flag for MenuItem.
 */
package app.settings.items;

import com.seltalor.r1smobile.R;

public final class AvailabilityAlerts extends MenuItem {
    public static final AvailabilityAlerts INSTANCE = new AvailabilityAlerts(R.string.title_ticket_alerts, R.drawable.ic_notifications, true);

    public AvailabilityAlerts(int labelResId, int iconResId, boolean enabled) {
        super(labelResId, iconResId, enabled);
    }

    public int hashCode() {
        return -734078513;
    }

    public String toString() {
        return "AvailabilityAlerts";
    }

    /**
     * Equality is decided by class only, so all AvailabilityAlerts instances are equal and share
     * one fixed hash code.
     */
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof AvailabilityAlerts) {
            return true;
        }
        return false;
    }
}
