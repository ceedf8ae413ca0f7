/*
 * WebView value callback that passes its stored key string, a Function0 and the received Boolean
 * to one of two ExtensionsKt cookie setters.
 */
package com.seltalor.r1smobile.utilities;

import android.webkit.ValueCallback;

import kotlin.jvm.functions.Function0;

public final class StringValueCallback implements ValueCallback {
    public final int kind;

    public final String key;

    public final Function0 callback;

    public StringValueCallback(String str, Function0 function0, int i) {
        this.kind = i;
        this.key = str;
        this.callback = function0;
    }

    @Override // android.webkit.ValueCallback
    public final void onReceiveValue(Object obj) {
        // Kind 0 goes to setLocationCookie. Any other kind, such as 1, goes to
        // setEnterpriseRecaptchaCookieWithCallback with the same three arguments. A non-Boolean
        // result throws ClassCastException.
        switch (this.kind) {
            case 0:
                Boolean it = (Boolean) obj;
                Function0 function0 = this.callback;
                ExtensionsKt.setLocationCookie(this.key, function0, it);
                return;
            default:
                Boolean it2 = (Boolean) obj;
                Function0 function02 = this.callback;
                ExtensionsKt.setEnterpriseRecaptchaCookieWithCallback(this.key, function02, it2);
                return;
        }
    }
}
