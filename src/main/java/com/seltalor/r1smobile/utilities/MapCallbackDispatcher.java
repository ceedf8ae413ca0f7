/*
 * One object implements many Play services task and Mapbox callback interfaces, and each method
 * forwards its argument to a static method elsewhere, keeping no state besides kind. In methods
 * with several targets, the kind given at construction chooses the target. The remaining methods
 * ignore kind and always forward to a fixed target. The run(Expected), onFailure and
 * sendMapLoadingError methods switch on kind. The event run overloads, invoke, a and onComplete do
 * not. The same kind value can therefore mean different targets in different methods.
 */
package com.seltalor.r1smobile.utilities;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.mapbox.bindgen.Expected;
import com.mapbox.common.EventsServiceResponseCallback;
import com.mapbox.common.FlushOperationResultCallback;
import com.mapbox.common.TelemetryUtilsResponseCallback;
import com.mapbox.common.location.GoogleDeviceLocationProvider;
import com.mapbox.common.module.okhttp.NetworkUsageListener;
import com.mapbox.maps.CameraChanged;
import com.mapbox.maps.CameraChangedCallback;
import com.mapbox.maps.FeatureStateOperationCallback;
import com.mapbox.maps.MapIdle;
import com.mapbox.maps.MapIdleCallback;
import com.mapbox.maps.MapLoaded;
import com.mapbox.maps.MapLoadedCallback;
import com.mapbox.maps.MapLoadingError;
import com.mapbox.maps.MapLoadingErrorDelegate;
import com.mapbox.maps.MapProvider;
import com.mapbox.maps.MapboxMap;
import com.mapbox.maps.NativeObserver;
import com.mapbox.maps.RenderFrameFinished;
import com.mapbox.maps.RenderFrameFinishedCallback;
import com.mapbox.maps.RenderFrameStarted;
import com.mapbox.maps.RenderFrameStartedCallback;
import com.mapbox.maps.Snapshotter;
import com.mapbox.maps.SourceAdded;
import com.mapbox.maps.SourceAddedCallback;
import com.mapbox.maps.SourceDataLoaded;
import com.mapbox.maps.SourceDataLoadedCallback;
import com.mapbox.maps.SourceRemoved;
import com.mapbox.maps.SourceRemovedCallback;
import com.mapbox.maps.StyleDataLoaded;
import com.mapbox.maps.StyleDataLoadedCallback;
import com.mapbox.maps.StyleImageMissing;
import com.mapbox.maps.StyleImageMissingCallback;
import com.mapbox.maps.StyleImageRemoveUnused;
import com.mapbox.maps.StyleImageRemoveUnusedCallback;
import com.mapbox.maps.StyleLoaded;
import com.mapbox.maps.StyleLoadedCallback;
import com.mapbox.maps.module.telemetry.MapTelemetryImpl;

import ke.u_2;
import ke.v_2;

import oe.h_2;

public final class MapCallbackDispatcher implements OnCompleteListener, OnFailureListener, u_2, FlushOperationResultCallback, FeatureStateOperationCallback, MapLoadingErrorDelegate, MapIdleCallback, StyleImageMissingCallback, MapLoadedCallback, StyleImageRemoveUnusedCallback, RenderFrameFinishedCallback, SourceRemovedCallback, StyleDataLoadedCallback, CameraChangedCallback, RenderFrameStartedCallback, StyleLoadedCallback, SourceAddedCallback, SourceDataLoadedCallback, Expected.Transformer, EventsServiceResponseCallback, TelemetryUtilsResponseCallback {
    // Selects which callback target the shared methods forward to.
    public final int kind;

    /**
     * Kind is not validated; any int is accepted, and a value not listed in a switch falls to that
     * switch's default branch.
     */
    public MapCallbackDispatcher(int i) {
        this.kind = i;
    }

    @Override // com.mapbox.maps.FeatureStateOperationCallback
    public final void run(Expected expected) {
        // Kinds 4 to 7, 9 to 11, 27 and 28 have their own targets. Any other kind, including 8
        // (which belongs to sendMapLoadingError) and 29, falls through to MapTelemetryImpl's c.
        switch (this.kind) {
            case 4:
                MapProvider.c(expected);
                return;
            case 5:
                MapProvider.b(expected);
                return;
            case 6:
                MapboxMap.d(expected);
                return;
            case 7:
                MapboxMap.e(expected);
                return;
            case 9:
                MapboxMap.o(expected);
                return;
            case 10:
                MapboxMap.r(expected);
                return;
            case 11:
                MapboxMap.j(expected);
                return;
            case 27:
                MapTelemetryImpl.b(expected);
                return;
            case 28:
                MapTelemetryImpl.a(expected);
                return;
            default:
                MapTelemetryImpl.c(expected);
                return;
        }
    }

    @Override // com.google.android.gms.tasks.OnFailureListener
    public final void onFailure(Exception exception) {
        // Kind 1 goes to GoogleDeviceLocationProvider's d. Every other kind, such as 0 or 2, goes
        // to its f.
        switch (this.kind) {
            case 1:
                GoogleDeviceLocationProvider.d(exception);
                return;
            default:
                GoogleDeviceLocationProvider.f(exception);
                return;
        }
    }

    @Override // ke.u_2
    public final v_2 a(h_2 source) {
        // Ignores kind and returns whatever NetworkUsageListener's a produces from the given
        // source.
        return NetworkUsageListener.a(source);
    }

    @Override // com.mapbox.maps.MapLoadingErrorDelegate
    public final void sendMapLoadingError(MapLoadingError mapLoadingError) {
        // Kind 8 goes to MapboxMap's t and kind 24 to Snapshotter's g. All other kinds go to
        // Snapshotter's e, so a kind meant for run(Expected), such as 4, lands in e here.
        switch (this.kind) {
            case 8:
                MapboxMap.t(mapLoadingError);
                return;
            case 24:
                Snapshotter.g(mapLoadingError);
                return;
            default:
                Snapshotter.e(mapLoadingError);
                return;
        }
    }

    @Override // com.mapbox.bindgen.Expected.Transformer
    public final Object invoke(Object obj) {
        // Casts the incoming value to String before forwarding, so a non-String value throws
        // ClassCastException; kind is not consulted.
        return Snapshotter.c((String) obj);
    }

    @Override // com.google.android.gms.tasks.OnCompleteListener
    public final void onComplete(Task task) {
        // The task is handed to ignoreReviewResponse without this method checking whether it
        // succeeded, and kind is not consulted.
        ExtensionsKt.ignoreReviewResponse(task);
    }

    @Override // com.mapbox.maps.RenderFrameStartedCallback
    public final void run(RenderFrameStarted renderFrameStarted) {
        // Each event run overload from here down ignores kind and forwards its event unchanged to
        // its own NativeObserver method. Java picks the overload from the static type of the
        // argument at the call site.
        NativeObserver.h(renderFrameStarted);
    }

    @Override // com.mapbox.maps.RenderFrameFinishedCallback
    public final void run(RenderFrameFinished renderFrameFinished) {
        NativeObserver.j(renderFrameFinished);
    }

    @Override // com.mapbox.maps.SourceAddedCallback
    public final void run(SourceAdded sourceAdded) {
        NativeObserver.d(sourceAdded);
    }

    @Override // com.mapbox.maps.SourceDataLoadedCallback
    public final void run(SourceDataLoaded sourceDataLoaded) {
        NativeObserver.f(sourceDataLoaded);
    }

    @Override // com.mapbox.maps.SourceRemovedCallback
    public final void run(SourceRemoved sourceRemoved) {
        NativeObserver.m(sourceRemoved);
    }

    @Override // com.mapbox.maps.StyleDataLoadedCallback
    public final void run(StyleDataLoaded styleDataLoaded) {
        NativeObserver.i(styleDataLoaded);
    }

    @Override // com.mapbox.maps.StyleImageMissingCallback
    public final void run(StyleImageMissing styleImageMissing) {
        NativeObserver.a(styleImageMissing);
    }

    @Override // com.mapbox.maps.StyleImageRemoveUnusedCallback
    public final void run(StyleImageRemoveUnused styleImageRemoveUnused) {
        NativeObserver.c(styleImageRemoveUnused);
    }

    @Override // com.mapbox.maps.StyleLoadedCallback
    public final void run(StyleLoaded styleLoaded) {
        NativeObserver.b(styleLoaded);
    }

    @Override // com.mapbox.maps.MapLoadedCallback
    public final void run(MapLoaded mapLoaded) {
        NativeObserver.k(mapLoaded);
    }

    @Override // com.mapbox.maps.MapIdleCallback
    public final void run(MapIdle mapIdle) {
        NativeObserver.l(mapIdle);
    }

    @Override // com.mapbox.maps.CameraChangedCallback
    public final void run(CameraChanged cameraChanged) {
        NativeObserver.e(cameraChanged);
    }
}
