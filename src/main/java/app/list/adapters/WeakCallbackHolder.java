/*
 * Mutable holder that pairs a weak reference with a broadcast receiver and a pending flag.
 */
package app.list.adapters;

import android.content.BroadcastReceiver;

import java.lang.ref.WeakReference;

public final class WeakCallbackHolder {

    public WeakReference reference;
    public BroadcastReceiver listener;

    public boolean pending;
}
