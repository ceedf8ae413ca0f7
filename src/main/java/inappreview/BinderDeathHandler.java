/*
 * Reacts to the review service binder dying by failing the pending tasks of its
 * ReviewServiceConnection, then its registered callbacks.
 */
package inappreview;

import android.os.IBinder;
import android.os.RemoteException;

import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.ArrayList;

public final class BinderDeathHandler implements IBinder.DeathRecipient {

    public final ReviewServiceConnection owner;

    public BinderDeathHandler(ReviewServiceConnection owner) {
        this.owner = owner;
    }

    @Override
    public final void binderDied() {
        ReviewServiceConnection owner = this.owner;
        String serviceName = owner.serviceName;
        com.google.android.play.core.review.internal.zzi logger = owner.logger;
        logger.zzd("reportBinderDeath");
        if (owner.ownerRef.get() != null) {
            throw new ClassCastException();
        }
        logger.zzd("%s : Binder has died.", serviceName);
        ArrayList pendingTasks = owner.pendingTasks;
        for (CallbackTask task : (ArrayList<CallbackTask>) pendingTasks) {
            // Each task gets its own RemoteException carrying "<serviceName> : Binder has died.";
            // tasks without a callback are skipped.
            RemoteException exception = new RemoteException(String.valueOf(serviceName).concat(" : Binder has died."));
            TaskCompletionSource callback = task.callback;
            if (callback != null) {
                callback.trySetException(exception);
            }
        }
        // Emptying the queue drops the failed tasks; notifyBinderDied then fails and clears
        // pendingCallbacks under the connection's lock.
        pendingTasks.clear();
        owner.notifyBinderDied();
    }
}
