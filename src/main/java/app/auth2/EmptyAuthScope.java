/*
 * Options value with no settings, shared through one static instance; equality and hashing depend
 * only on the type.
 */
package app.auth2;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.internal.Objects;

import java.util.Arrays;

/**
 * Options object with every value unset; any two instances are equal.
 */
public final class EmptyAuthScope implements Api.ApiOptions.Optional {

    public static final EmptyAuthScope instance = new EmptyAuthScope();

    @Override
    public final boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof EmptyAuthScope)) {
            return false;
        }
        // Each comparison is null against null and is true, so any EmptyAuthScope equals any other
        // EmptyAuthScope.
        return Objects.equal(null, null)
                && Objects.equal(null, null)
                && Objects.equal(null, null)
                && Objects.equal(null, null)
                && Objects.equal(null, null);
    }

    @Override
    public final int hashCode() {
        // The array contents are fixed, so every instance returns the same hash, which keeps
        // hashCode consistent with equals.
        Object[] args = {Boolean.FALSE, Boolean.FALSE, null, Boolean.FALSE, Boolean.FALSE, null, null, null, null};
        return Arrays.hashCode(args);
    }

}
