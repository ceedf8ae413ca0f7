/*
 * Navigation event requesting the unavailable dialog for a given integer type. Events with the
 * same type are equal and hash alike.
 */
package app.cyravia;

public final class PresentUnavailableDialog extends CyraviaNavigationEvent {
    public final int type;

    public PresentUnavailableDialog(int i) {
        this.type = i;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (!(obj instanceof PresentUnavailableDialog) || this.type != ((PresentUnavailableDialog) obj).type) {
                return false;
            }
            return true;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(this.type);
    }

    @Override
    public final String toString() {
        return "PresentUnavailableDialog(type=" + this.type + ")";
    }
}
