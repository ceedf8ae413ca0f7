/*
 * Receives a WebView result as a Boolean and hands it unchanged to setEnterpriseRecaptchaCookie,
 * keeping no state.
 */
package com.seltalor.r1smobile.utilities;

import android.webkit.ValueCallback;

public final class BooleanValueCallback implements ValueCallback {
    @Override // android.webkit.ValueCallback
    public final void onReceiveValue(Object obj) {
        Boolean it = (Boolean) obj;
        ExtensionsKt.setEnterpriseRecaptchaCookie(it);
    }
}
