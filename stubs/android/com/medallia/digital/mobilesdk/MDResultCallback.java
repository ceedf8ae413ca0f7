/* Stand-in for the Medallia Digital SDK: the outcome of a call. */
package com.medallia.digital.mobilesdk;

public interface MDResultCallback {
    void onSuccess();

    void onError(MDExternalError error);
}
