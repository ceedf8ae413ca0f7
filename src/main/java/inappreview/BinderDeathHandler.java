package inappreview;

import android.os.IBinder;
import android.os.RemoteException;

import h9.l_2;

import java.util.ArrayList;

public final class BinderDeathHandler implements IBinder.DeathRecipient {

    public final ReviewServiceConnection owner;

    public BinderDeathHandler(ReviewServiceConnection owner) {
        this.owner = owner;
    }

    /**
     * Fails every pending task with a RemoteException naming the service and empties the queue. It
     * then fails the registered callbacks as well.
     */
    @Override
    public final void binderDied() {
        ReviewServiceConnection owner = this.owner;
        String serviceName = owner.serviceName;
        Da.a_2 logger = owner.logger;
        logger.d("reportBinderDeath");
        if (owner.ownerRef.get() != null) {
            throw new ClassCastException();
        }
        logger.d("%s : Binder has died.", serviceName);
        ArrayList pendingTasks = owner.pendingTasks;
        for (CallbackTask task : (ArrayList<CallbackTask>) pendingTasks) {
            RemoteException exception = new RemoteException(String.valueOf(serviceName).concat(" : Binder has died."));
            l_2 callback = task.callback;
            if (callback != null) {
                callback.c(exception);
            }
        }
        pendingTasks.clear();
        owner.notifyBinderDied();
    }
}
