/*
 * Runnable base that runs doWork and routes any Exception it throws into an optional
 * TaskCompletionSource.
 */
package inappreview;

import com.google.android.gms.tasks.TaskCompletionSource;

/**
 * Internal representation of a task to execute.
 */
public abstract class CallbackTask implements Runnable {

    public final TaskCompletionSource callback;

    public abstract void doWork();

    public CallbackTask() {
        // With no callback, exceptions from doWork are caught and silently dropped.
        this.callback = null;
    }

    public CallbackTask(TaskCompletionSource callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        try {
            doWork();
        } catch (Exception ex) {
            if (callback != null) {
                // trySetException leaves an already completed task unchanged instead of throwing.
                callback.trySetException(ex);
            }

        }
    }
}
