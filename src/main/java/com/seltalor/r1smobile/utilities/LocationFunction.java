/*
 * Function1 adapter that routes the result of a location step back into a LocationHandler static
 * method, passing along the handler and a follow-up Function1. Kind chooses both the target method
 * and how the incoming argument is cast: Location for kinds 0 and 3, p_2 for kind 1, and Boolean
 * for kind 2 and any other value. An argument of the wrong type throws ClassCastException.
 */
package com.seltalor.r1smobile.utilities;

import Y8.p_2;

import android.location.Location;

import kotlin.jvm.functions.Function1;

public final class LocationFunction implements Function1 {
    // Selects which location step the result is forwarded to.
    public final int kind;

    public final LocationHandler locationHandler;

    public final Function1 function;

    public LocationFunction(LocationHandler locationHandler, Function1 function1, int i) {
        this.kind = i;
        this.locationHandler = locationHandler;
        this.function = function1;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // The argument order differs by target: kinds 0 and 3 pass the function before the
        // handler, and the others pass the handler first.
        switch (this.kind) {
            case 0:
                return LocationHandler.onSettingsLocationResult(this.function, this.locationHandler, (Location) obj);
            case 1:
                return LocationHandler.onLocationSettingsResult(this.locationHandler, this.function, (p_2) obj);
            case 2:
                return LocationHandler.onEnsureLocationReady(this.locationHandler, this.function, (Boolean) obj);
            case 3:
                return LocationHandler.onLastLocationResult(this.function, this.locationHandler, (Location) obj);
            default:
                return LocationHandler.onSettingsCheckedForLocation(this.locationHandler, this.function, (Boolean) obj);
        }
    }

    /**
     * Shorthand constructor fixed to kind 0, so invoke always goes to onSettingsLocationResult.
     */
    public LocationFunction(Function1 function1, LocationHandler locationHandler) {
        this.kind = 0;
        this.function = function1;
        this.locationHandler = locationHandler;
    }
}
