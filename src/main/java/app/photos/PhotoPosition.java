/*
 * An immutable wrapper around one int position that can be passed as an Interaction. Two instances
 * are equal exactly when their positions match, and the hash agrees with that, so they work as map
 * keys. toString gives, for example, "PHOTO(position=3)".
 */
package app.photos;



public final class PhotoPosition implements NullableValueType, Interaction {
    public final int position;

    public PhotoPosition(int pos) {
        this.position = pos;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else if (!(obj instanceof PhotoPosition)) {
            return false;
        } else {
            PhotoPosition that = (PhotoPosition)obj;
            return this.position == that.position;
        }
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(this.position);
    }

    @Override
    public final String toString() {
        return "PHOTO(position=" + this.position + ")";
    }
}
