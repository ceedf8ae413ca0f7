/*
 * Suspending block that loads a Mapbox style URL into the given MapView. It attaches a
 * PermitMapStyleListener built from the target point, the map view, the activity and flags. It
 * finishes without suspending and returns Unit once loadStyle has been called.
 */
package app.permit.ui;

import kotlin.Unit;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import kotlin.ResultKt;

import android.app.Activity;

import com.mapbox.geojson.Point;
import com.mapbox.maps.MapView;

public final class MapStyleLoader extends SuspendLambda implements Function2<Object, Object, Object>
{

    public final double latitude;
    public final double longitude;
    public final MapView mapView;
    public final String styleUrl;
    public final Activity activity;
    public final int flags;

    public MapStyleLoader(final double latitude, final double longitude, final MapView mapView, final String styleUrl, final Activity activity, final int flags, final Continuation continuation) {
        // Arity 2 matches Function2: a CoroutineScope and a Continuation.
        super(2, continuation);
        this.latitude = latitude;
        this.longitude = longitude;
        this.mapView = mapView;
        this.styleUrl = styleUrl;
        this.activity = activity;
        this.flags = flags;
    }

    @Override
    public final Continuation create(final Object o, final Continuation continuation) {
        // Copies every captured value into a fresh instance bound to the new continuation, so each
        // invoke runs on its own object.
        return new MapStyleLoader(this.latitude, this.longitude, this.mapView, this.styleUrl, this.activity, this.flags, continuation);
    }

    @Override
    public final Object invokeSuspend(final Object o) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the incoming result is a failure, before any map work starts.
        ResultKt.throwOnFailure(o);
        // Point.fromLngLat takes longitude first, so the fields are passed in reverse of their
        // declaration order.
        this.mapView.getMapboxMap().loadStyle(this.styleUrl, new PermitMapStyleListener(Point.fromLngLat(this.longitude, this.latitude), this.mapView, this.activity, this.flags));
        return Unit.INSTANCE;
    }

    @Override
    public final Object invoke(final Object o, final Object o2) {
        // Builds a fresh copy through create and runs it straight away with Unit as the input
        // result.
        return ((MapStyleLoader) this.create((CoroutineScope)o, (Continuation)o2)).invokeSuspend(Unit.INSTANCE);
    }
}
