/*
 * Function2 that calls MapComposables.showMap with the map values captured at construction:
 * latitude, longitude, zoom, activity, callback and state. It takes the composer from the first
 * argument.
 */
package app.permit.ui;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import android.app.Activity;

import app.ui2.MapComposables;

public final class ActionComposable implements Function2
{

    public final double latitude;
    public final double longitude;
    public final int zoom;
    public final Activity activity;

    public final int classId;
    public final Function0 callback;
    public final Q0.q_2 state;
    public final int flags;
    public final int mask;

    public ActionComposable(final double latitude, final double longitude, final int zoom, final Activity activity, final Function0 callback, final Q0.q_2 state, final int flags, final int mask, final int classId) {
        this.classId = classId;
        this.latitude = latitude;
        this.longitude = longitude;
        this.zoom = zoom;
        this.activity = activity;
        this.callback = callback;
        this.state = state;
        this.flags = flags;
        this.mask = mask;
    }

    @Override
    public final Object invoke(final Object o, final Object o2) {
        // Both branches make the same call, so any classId, 0 or otherwise, reaches showMap with
        // the same arguments.
        switch (this.classId) {
            default: {
                final E0.m_2 composer = (E0.m_2)o;
                ((Integer) o2).intValue();
                // flags | 0x1 always sets the low bit before E0.d_2.Y gets it, so flags 6 becomes
                // 7 and flags 7 stays 7; mask is passed unchanged.
                MapComposables.showMap(this.latitude, this.longitude, this.zoom, this.activity, this.callback, this.state, composer, E0.d_2.Y(this.flags | 0x1), this.mask);
                break;
            }
            case 0: {
                final E0.m_2 composer = (E0.m_2)o;
                ((Integer) o2).intValue();
                MapComposables.showMap(this.latitude, this.longitude, this.zoom, this.activity, this.callback, this.state, composer, E0.d_2.Y(this.flags | 0x1), this.mask);
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
