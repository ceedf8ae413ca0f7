/*
 * Immutable snapshot of four network flags: connected, validated, metered and not roaming. Two
 * states are equal only when all four flags match, and hashCode combines the same four flags, so
 * equal states hash alike.
 */
package work.constraints;

import app.actions.StringHelpers;

public final class NetworkState {
    public final boolean isConnected;
    public final boolean isValidated;
    public final boolean isMetered;
    public final boolean isNotRoaming;

    public NetworkState(boolean isConnected, boolean isValidated, boolean isMetered, boolean isNotRoaming) {
        this.isConnected = isConnected;
        this.isValidated = isValidated;
        this.isMetered = isMetered;
        this.isNotRoaming = isNotRoaming;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof NetworkState)) {
            return false;
        }
        NetworkState networkState = (NetworkState) obj;
        if (this.isConnected != networkState.isConnected) {
            return false;
        }
        if (this.isValidated != networkState.isValidated) {
            return false;
        }
        if (this.isMetered != networkState.isMetered) {
            return false;
        }
        return this.isNotRoaming == networkState.isNotRoaming;
    }

    public final int hashCode() {
        // Folds the flags in declaration order with multiplier 31, as ((c*31 + v)*31 + m)*31 + r.
        // Boolean.hashCode gives 1231 for true and 1237 for false, so all-false gives ((1237*31 +
        // 1237)*31 + 1237)*31 + 1237 = 38079808.
        return Boolean.hashCode(this.isNotRoaming) + ((Boolean.hashCode(this.isConnected) * 31 + Boolean.hashCode(this.isValidated)) * 31 + Boolean.hashCode(this.isMetered)) * 31;
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("NetworkState(isConnected=");
        sb.append(this.isConnected);
        sb.append(", isValidated=");
        sb.append(this.isValidated);
        sb.append(", isMetered=");
        sb.append(this.isMetered);
        sb.append(", isNotRoaming=");
        return StringHelpers.appendBooleanThenChar(sb, this.isNotRoaming, ')');
    }
}
