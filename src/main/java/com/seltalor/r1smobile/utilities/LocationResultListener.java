/*
 * Play services task listener that hands results to LocationHandler. Failures go to
 * onLastLocationFailure whatever the kind. Successes are routed by kind, and the stored callback
 * is cast to the type the target method expects.
 */
package com.seltalor.r1smobile.utilities;

import T2.k;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;

import kotlin.jvm.functions.Function1;

public final class LocationResultListener implements OnSuccessListener, OnFailureListener {
    public final int kind;
    public final Function1 callback;

    public LocationResultListener(Function1 function1, int i) {
        this.kind = i;
        this.callback = function1;
    }

    @Override // com.google.android.gms.tasks.OnFailureListener
    public final void onFailure(Exception exception) {
        LocationHandler.onLastLocationFailure(this.callback, exception);
    }

    @Override // com.google.android.gms.tasks.OnSuccessListener
    public final void onSuccess(Object obj) {
        int i = this.kind;
        Function1 function1 = this.callback;
        // Kinds 0 and 1 need the callback to be a LocationFunction. Any other kind needs it to be
        // a k. A callback of the wrong type throws ClassCastException at the cast, before the
        // handler runs.
        switch (i) {
            case 0:
                LocationHandler.onSettingsCheckSuccess((LocationFunction) function1, obj);
                return;
            case 1:
                LocationHandler.onLastLocationSuccess((LocationFunction) function1, obj);
                return;
            default:
                LocationHandler.onCurrentLocationSuccess((k) function1, obj);
                return;
        }
    }
}
