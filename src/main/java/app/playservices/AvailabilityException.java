package app.playservices;

import B8.F_2;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Holds per-API results. The message lists one "name: result" entry per key.
 */
public final class AvailabilityException extends Exception {
    public final c0.e_2 resultMap;

    public AvailabilityException(c0.e_2 resultMap) {
        this.resultMap = resultMap;
    }

    @Override // java.lang.Throwable
    public final String getMessage() {
        ArrayList arrayList = new ArrayList();
        // Stays true only while every result's f() is false. An empty map also leaves it true and
        // gives the "None" message.
        boolean noneAvailable = true;
        Iterator it = this.resultMap.keySet().iterator();
        while (it.hasNext()) {
            A8.b_2 next = (A8.b_2) it.next();
            com.google.android.gms.common.b_2 result = (com.google.android.gms.common.b_2) this.resultMap.get(next);
            F_2.h(result);
            noneAvailable &= !result.f();
            // The name comes from the key's b.accountName, and each result is printed via its
            // toString.
            arrayList.add(next.b.accountName + ": " + result);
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
