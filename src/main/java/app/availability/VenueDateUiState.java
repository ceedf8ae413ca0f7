/*
 * Immutable UI state recording whether a selection exists. Two states are equal exactly when their
 * flags match, and the hash follows Boolean.hashCode, so equal states hash alike.
 */
package app.availability;

public final class VenueDateUiState {
    public final boolean hasSelection;

    public VenueDateUiState(boolean hasSelection) {
        this.hasSelection = hasSelection;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof VenueDateUiState)) {
            return false;
        }
        return this.hasSelection == ((VenueDateUiState) obj).hasSelection;
    }

    @Override
    public final int hashCode() {
        return Boolean.hashCode(this.hasSelection);
    }

    @Override
    public final String toString() {
        return "VenueDateUiState(hasSelection=" + this.hasSelection + ")";
    }
}
