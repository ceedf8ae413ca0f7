/*
 * Exception that keeps a map of connection results per API. Its message says whether none or only
 * some of the queried APIs are available, followed by each API's result.
 */
package app.playservices;

import com.google.android.gms.common.internal.Preconditions;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Iterator;

public final class AvailabilityException extends Exception {
    public final androidx.collection.ArrayMap resultMap;

    public AvailabilityException(androidx.collection.ArrayMap resultMap) {
        this.resultMap = resultMap;
    }

    @Override // java.lang.Throwable
    public final String getMessage() {
        ArrayList arrayList = new ArrayList();
        // Starts true and is ANDed with each result's failure, so it stays true only when every
        // result failed; an empty map also leaves it true.
        boolean noneAvailable = true;
        Iterator it = this.resultMap.keySet().iterator();
        while (it.hasNext()) {
            com.google.android.gms.common.api.internal.ApiKey next = (com.google.android.gms.common.api.internal.ApiKey) it.next();
            com.google.android.gms.common.ConnectionResult result = (com.google.android.gms.common.ConnectionResult) this.resultMap.get(next);
            // Every key must map to a non-null result; otherwise checkNotNull throws while the
            // message is being built.
            Preconditions.checkNotNull(result);
            noneAvailable &= !result.isSuccess();
            // Each entry becomes the key's zaa() text, a colon and the result's string form; the
            // entries are then joined with "; ".
            arrayList.add(next.zaa() + ": " + result);
        }
        StringBuilder sb = new StringBuilder();
        if (noneAvailable) {
            sb.append("None of the queried APIs are available. ");
        } else {
            sb.append("Some of the queried APIs are unavailable. ");
        }
        sb.append(TextUtils.join("; ", arrayList));
        return sb.toString();
    }
}
