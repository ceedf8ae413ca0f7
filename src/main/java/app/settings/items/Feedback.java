/*
 * Exposes a single Feedback menu item that uses the give_feedback label, the ic_star icon and a
 * true flag.
 */
package app.settings.items;

import com.seltalor.r1smobile.R;

public final class Feedback extends MenuItem {
    public static final Feedback INSTANCE = new Feedback(R.string.give_feedback, R.drawable.ic_star, true);

    public Feedback(int labelResId, int iconResId, boolean enabled) {
        super(labelResId, iconResId, enabled);
    }

    public int hashCode() {
        return 284146114;
    }

    public String toString() {
        return "Feedback";
    }

    /**
     * Equality checks only the class, so every Feedback compares equal and has the same hash.
     */
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof Feedback) {
            return true;
        }
        return false;
    }
}
