/*
 * Function0 whose invoke chooses one of three static calls by kind and passes it the stored
 * target, cast to the type that call needs.
 */
package com.seltalor.r1smobile.utilities;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class CountdownRunnable implements Function0 {
    public final int kind;

    public final Object target;

    public CountdownRunnable(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int i = this.kind;
        Object obj = this.target;
        // Kinds 0 and 1 give the target to readColorActive or readColorInactive as a
        // PagerIndicatorDecoration. Any other kind, such as 2 or -1, treats the target as a
        // Function1, so a mismatched target throws ClassCastException.
        switch (i) {
            case 0:
                return PagerIndicatorDecoration.readColorActive((PagerIndicatorDecoration) obj);
            case 1:
                return PagerIndicatorDecoration.readColorInactive((PagerIndicatorDecoration) obj);
            default:
                return NetworkManager.createNetworkHandler((Function1) obj);
        }
    }
}
