/*
 * Holds one Function0 reference that cannot be reassigned; nothing here invokes it.
 */
package com.seltalor.r1smobile.utilities;

import kotlin.jvm.functions.Function0;

public final class CallbackHolder {

    public final Function0 callback;

    public CallbackHolder(Function0 callback) {
        this.callback = callback;
    }
}
