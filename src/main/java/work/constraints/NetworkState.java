package work.constraints;

import app.actions.StringHelpers;

import com.google.android.gms.internal.recaptcha.K3_2;

public final class NetworkState {
    public final boolean isConnected;
    public final boolean isValidated;
    public final boolean isMetered;
    public final boolean isNotRoaming;

    /**
     * All four parameters are booleans, so passing them in the wrong order still compiles.
     * isNotRoaming is true when not roaming.
     */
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
        // All four flags are compared, matching the four flags that hashCode mixes.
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
        // Any field added to equals must also feed this hash.
        return Boolean.hashCode(this.isNotRoaming) + K3_2.e(K3_2.e(Boolean.hashCode(this.isConnected) * 31, 31, this.isValidated), 31, this.isMetered);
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
