/*
 * List item holding a single int with value equality: two instances are equal when their ints
 * match, and hashCode uses the same int so equal items hash alike.
 */
package app.listing;

public final class CyraviaNoPhotos extends ListItem {
    public final int value;

    public CyraviaNoPhotos(int i) {
        this.value = i;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CyraviaNoPhotos)) {
            return false;
        }
        return this.value == ((CyraviaNoPhotos) obj).value;
    }

    public int hashCode() {
        return Integer.hashCode(this.value);
    }

    public String toString() {
        return "CyraviaNoPhotos(value=" + this.value + ")";
    }
}
