package inappreview;

import h9.l_2;

/**
 * Internal representation of a task to execute.
 */
public abstract class CallbackTask implements Runnable {

    public final l_2 callback;

    public abstract void doWork();

    public CallbackTask() {
        this.callback = null;
    }

    public CallbackTask(l_2 callback) {
        this.callback = callback;
    }

    /**
     * Exceptions from doWork are passed to the callback instead of leaving run. With no callback,
     * they are dropped.
     */
    @Override
    public final void run() {
        try {
            doWork();
        } catch (Exception ex) {
            if (callback != null) {
                callback.c(ex);
            }

        }
    }
}
