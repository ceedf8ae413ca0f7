/*
 * Event carrying one isEmpty flag, compared and hashed by that flag alone, so two events with the
 * same flag are equal; toString gives, for example, "UpdatePassesList(isEmpty=true)".
 */
package app.passes;

public final class UpdatePassesList implements PassListEvent {
    public final boolean isEmpty;

    public UpdatePassesList(boolean isEmpty) {
        this.isEmpty = isEmpty;
    }

    @Override
    public final String toString() {
        return "UpdatePassesList(isEmpty=" + this.isEmpty + ")";
    }

    @Override
    public final boolean equals(Object other) {
        if (this == ((Object) other)) {
            return true;
        } else if (!(other instanceof UpdatePassesList)) {
            return false;
        } else {
            UpdatePassesList that = (UpdatePassesList) other;
            return this.isEmpty == that.isEmpty;
        }
    }

    @Override
    public final int hashCode() {
        // Agrees with equals: equal flags give equal hashes.
        return Boolean.hashCode(this.isEmpty);
    }
}
