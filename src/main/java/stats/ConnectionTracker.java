/*
 * Binds and unbinds Android services through a process-wide singleton, recording each
 * ServiceConnection it binds, other than ForwardingServiceConnection ones, in a concurrent map
 * keyed by the connection itself. bindInternal refuses packages that the PackageManager reports as
 * stopped. It records the connection before binding and removes it again if binding returns false
 * or throws. unbindService unbinds through the recorded entry and drops it, and swallows the
 * exceptions Android raises for connections that are unknown or already unbound.
 */
package stats;

import common.ForwardingServiceConnection;
import com.google.android.gms.common.internal.Preconditions;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.util.Log;

import app.play.utils.HelperHolder;

import java.util.NoSuchElementException;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;

public final class ConnectionTracker {
    public static final Object LOCK = new Object();
    public static volatile ConnectionTracker instance = null;
    public final ConcurrentHashMap connections = new ConcurrentHashMap();

    public static ConnectionTracker getInstance() {
        // Double-checked locking: the volatile field lets callers skip LOCK once the instance is
        // set, and the second check inside the lock stops two threads that both saw null from
        // creating two instances.
        if (instance == null) {
            synchronized (LOCK) {
                if (instance == null) {
                    instance = new ConnectionTracker();
                }
            }
        }
        ConnectionTracker connectionTracker = instance;
        Preconditions.checkNotNull(connectionTracker);
        return connectionTracker;
    }

    public final boolean bindService(Context context, Intent intent, ServiceConnection serviceConnection, int flags) {
        // Uses the context's class name as the caller name for duplicate-binding warnings, and
        // passes no executor.
        return bindInternal(context, context.getClass().getName(), intent, serviceConnection, flags, null);
    }

    public final boolean bindInternal(Context context, String callerName, Intent intent, ServiceConnection serviceConnection, int flags, Executor executor) {
        boolean bindService;
        ComponentName component = intent.getComponent();
        // Only intents with an explicit component are checked for a stopped package. An unknown
        // package name is ignored and binding goes ahead.
        if (component != null) {
            "com.google.android.gms".equals(component.getPackageName());
            try {
                // 0x200000 is ApplicationInfo.FLAG_STOPPED
                if ((HelperHolder.getHelper(context).getApplicationInfo(component.getPackageName(), 0).flags & 2097152) != 0) {
                    Log.w("ConnectionTracker", "Attempted to bind to a service in a STOPPED package.");

                    return false;
                }
            } catch (PackageManager.NameNotFoundException ignored) {
            }
        }
        // Forwarding connections skip the map entirely, so they are bound directly and are never
        // checked for duplicates.
        boolean forwarding = serviceConnection instanceof ForwardingServiceConnection;
        ConcurrentHashMap concurrentHashMap = this.connections;
        if (!forwarding) {
            // Binding the same connection twice still leaves one map entry, so a single
            // unbindService clears it.
            ServiceConnection existing = (ServiceConnection) concurrentHashMap.putIfAbsent(serviceConnection, serviceConnection);
            if (existing != null && serviceConnection != existing) {
                Log.w("ConnectionTracker", String.format("Duplicate binding with the same ServiceConnection: %s, %s, %s.", new Object[] {serviceConnection, callerName, intent.getAction()}));
            }

            if (executor == null) {
                executor = null;
            }
            try {
                // With an executor, the overload that delivers connection callbacks on that
                // executor is used; otherwise callbacks arrive on the main thread.
                if (executor != null) {
                    bindService = context.bindService(intent, flags, executor, serviceConnection);
                } else {
                    bindService = context.bindService(intent, serviceConnection, flags);
                }
                if (!bindService) {

                    // remove(key, value) deletes the entry only while it still maps to this
                    // connection, undoing the registration when binding fails.
                    concurrentHashMap.remove(serviceConnection, serviceConnection);
                    return false;
                }
            } catch (Throwable th) {
                // The entry is removed on any throwable from bindService, such as a
                // SecurityException, before the throwable propagates.
                concurrentHashMap.remove(serviceConnection, serviceConnection);
                throw th;
            }
        } else {
            if (executor == null) {
                executor = null;
            }
            if (executor != null) {
                bindService = context.bindService(intent, flags, executor, serviceConnection);
            } else {
                bindService = context.bindService(intent, serviceConnection, flags);
            }
        }

        return bindService;
    }

    public final void unbindService(Context context, ServiceConnection serviceConnection) {
        if (!(serviceConnection instanceof ForwardingServiceConnection)) {
            ConcurrentHashMap concurrentHashMap = this.connections;
            // A recorded connection is unbound through its stored value and removed in finally, so
            // the entry is dropped even if unbinding throws something not caught here. The method
            // then returns without the second unbind.
            if (concurrentHashMap.containsKey(serviceConnection)) {
                try {
                    try {
                        context.unbindService((ServiceConnection) concurrentHashMap.get(serviceConnection));
                    } catch (IllegalArgumentException | IllegalStateException | NoSuchElementException ignored) {
                    }
                    return;
                } finally {
                    concurrentHashMap.remove(serviceConnection);
                }
            }
        }
        try {
            // Connections that are not recorded, and all forwarding ones, are unbound directly,
            // and errors for an unknown or already released connection are ignored.
            context.unbindService(serviceConnection);
        } catch (IllegalArgumentException | IllegalStateException | NoSuchElementException ignored) {
        }
    }
}
