/*
 * WebView value callback that passes the received Boolean, along with a stored target, to one of
 * five ExtensionsKt cookie or completion handlers chosen by kind.
 */
package com.seltalor.r1smobile.utilities;

import android.webkit.ValueCallback;

import java.util.ArrayList;

import kotlin.jvm.functions.Function0;

public final class ObjectValueCallback implements ValueCallback {
    // Selects the handler; it also decides how target is cast.
    public final int kind;

    public final Object target;

    public ObjectValueCallback(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override // android.webkit.ValueCallback
    public final void onReceiveValue(Object obj) {
        int i = this.kind;
        Object obj2 = this.target;
        // Kinds 0 to 3 need the target to be a Function0. Any other kind, such as 4, needs an
        // ArrayList for setCloudFrontCookies. A target of the wrong type throws
        // ClassCastException. The received value must be a Boolean or null.
        switch (i) {
            case 0:
                ExtensionsKt.invokeCartCompletion((Function0) obj2, (Boolean) obj);
                return;
            case 1:
                ExtensionsKt.onCookieResultWithCallback((Function0) obj2, (Boolean) obj);
                return;
            case 2:
                ExtensionsKt.invokeCompletion((Function0) obj2, (Boolean) obj);
                return;
            case 3:
                ExtensionsKt.setNativeCartCookie((Function0) obj2, (Boolean) obj);
                return;
            default:
                ExtensionsKt.setCloudFrontCookies((ArrayList) obj2, (Boolean) obj);
                return;
        }
    }
}
