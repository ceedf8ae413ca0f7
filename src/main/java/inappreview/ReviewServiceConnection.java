package inappreview;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.RemoteException;

import com.google.android.gms.tasks.TaskCompletionSource;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.concurrent.atomic.AtomicInteger;

public final class ReviewServiceConnection {
    /**
     * One handler thread per service name, shared by every connection in the process.
     */
    public static final HashMap handlers = new HashMap();
    // The context to use to bind the service.
    public final Context context;
    // The logger for this connection.
    public final com.google.android.play.core.review.internal.zzi logger;
    // The name of the service being connected.
    public final String serviceName;
    // The list of pending tasks to execute.
    public final ArrayList pendingTasks;
    // The intent for accessing the service.
    public final Intent intent;
    public final WeakReference ownerRef;
    // The list of callbacks that need to be notified when the BinderDeath is reported.
    public final HashSet pendingCallbacks;

    // An Object for synchronizing access to the state of this connection.
    public final Object lock;
    // A death recipient for the service binder.
    public final BinderDeathHandler deathRecipient;
    /**
     * Starts at zero for each connection.
     */
    public final AtomicInteger requestCount;

    // True if the connection service is bound.
    public boolean bound;

    // The IInAppReviewService implementation.
    public InAppReviewService service;
    // The service connection used to bind the service.
    public ConnectionHolder connection;

    public ReviewServiceConnection(Context context, com.google.android.play.core.review.internal.zzi logger, Intent intent) {
        this.pendingTasks = new ArrayList();
        this.pendingCallbacks = new HashSet();
        this.lock = new Object();
        this.deathRecipient = new BinderDeathHandler(this);
        this.requestCount = new AtomicInteger(0);
        this.context = context;
        this.logger = logger;
        // The service name is fixed whatever the intent holds. It is used as the thread name and
        // in log and error text.
        this.serviceName = "com.google.android.finsky.inappreviewservice.InAppReviewService";
        this.intent = intent;
        // ownerRef always starts empty.
        this.ownerRef = new WeakReference(null);
    }

    /**
     * The thread is created lazily under the map lock, so concurrent callers all get the same
     * Handler. Priority 10 is the background thread priority.
     */
    public final Handler getHandler() {
        HashMap hashMap = handlers;
        synchronized (hashMap) {
            if (!hashMap.containsKey(this.serviceName)) {
                HandlerThread handlerThread = new HandlerThread(this.serviceName, 10);
                handlerThread.start();
                hashMap.put(this.serviceName, new Handler(handlerThread.getLooper()));
            }
            return (Handler) hashMap.get(this.serviceName);
        }
    }

    /**
     * Each callback gets its own RemoteException. The set is cleared under the same lock, so a
     * callback is failed only once per registration.
     */
    public final void notifyBinderDied() {
        synchronized (this.lock) {
            Iterator it = this.pendingCallbacks.iterator();
            while (it.hasNext()) {
                TaskCompletionSource callback = (TaskCompletionSource) it.next();
                callback.trySetException(new RemoteException(String.valueOf(this.serviceName).concat(" : Binder has died.")));
            }
            this.pendingCallbacks.clear();
        }
    }
}
