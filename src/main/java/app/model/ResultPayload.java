/*
 * Immutable pair of an int code and a Bundle of extras, though the Bundle itself stays mutable.
 */
package app.model;

import android.os.Bundle;

public final class ResultPayload {
    public final int code;
    public final Bundle extras;

    public ResultPayload(int code, Bundle extras) {
        this.code = code;
        this.extras = extras;
    }
}
