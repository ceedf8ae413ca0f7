/*
 * Callback-less task that either fully unbinds a ReviewServiceConnection or unlinks its binder
 * death handler, depending on kind.
 */
package inappreview;

/**
 * A runnable to execute an operation on the IInAppReviewService.
 */
public final class ServiceTask extends CallbackTask {
    /**
     * When kind is 0, target must be a ReviewServiceConnection; any other value expects a
     * ConnectionHolder whose connection field holds that connection.
     */
    public final int kind;
    public final Object target;

    public ServiceTask(Object target, int kind) {
        super();
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void doWork() {
        switch (this.kind) {
            case 0:
                ReviewServiceConnection owner = (ReviewServiceConnection) this.target;
                if (owner.service != null) {
                    owner.logger.zzd("Unbind from service.");
                    owner.context.unbindService(owner.connection);
                    owner.bound = false;
                    owner.service = null;
                    owner.connection = null;
                }
                // Runs even when nothing was bound, so pending callbacks are failed on every
                // unbind.
                owner.notifyBinderDied();
                break;
            default:
                ReviewServiceConnection linkedOwner = (ReviewServiceConnection) ((ConnectionHolder) this.target).connection;
                linkedOwner.logger.zzd("unlinkToDeath");
                // Assumes service is still set; unlike kind 0, connection is left in place here.
                linkedOwner.service.asBinder().unlinkToDeath(linkedOwner.deathRecipient, 0);
                linkedOwner.service = null;
                linkedOwner.bound = false;
                break;
        }
    }
}
