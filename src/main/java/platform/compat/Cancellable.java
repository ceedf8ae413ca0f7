/*
 * Cancellation flag that has one listener. cancel() sets the flag once and calls the listener
 * outside the lock. setCallback waits for a running listener to finish before replacing it, and it
 * calls a newly set listener at once if cancellation has already happened.
 */
package platform.compat;

public final class Cancellable {
    /**
     * True while cancel() is calling the listener outside the lock; setCallback waits until it
     * becomes false.
     */
    public boolean executing;
    public boolean cancelled;
    public android.os.CancellationSignal.OnCancelListener callback;

    public final void cancel() {
        android.os.CancellationSignal.OnCancelListener callback;
        synchronized (this) {
            if (this.cancelled) {
                return;
            }
            // Set under the lock, so a second cancel() returns early and this method calls the
            // listener at most once.
            this.cancelled = true;
            this.executing = true;
            callback = this.callback;
        }

        try {
            // Called outside synchronized, so other threads can enter the synchronized blocks
            // while the listener runs.
            if (callback != null) {
                callback.onCancel();
            }
        } finally {
            // The finally block clears executing and wakes waiting threads even if the listener
            // throws.
            synchronized (this) {
                this.executing = false;
                notifyAll();
            }
        }
    }

    public final void setCallback(android.os.CancellationSignal.OnCancelListener callback) {
        synchronized (this) {
            // Wait until a running cancel() has finished with the previous callback.
            while (this.executing) {
                try {
                    wait();
                } catch (InterruptedException ignored) {
                }
            }

            // Setting the same listener again returns without calling it, even after cancellation.
            if (this.callback == callback) {
                return;
            }

            this.callback = callback;
            // If cancellation has already happened, a new non-null listener is called at once,
            // outside the lock.
            if (!this.cancelled || callback == null) {
                return;
            }
        }

        callback.onCancel();
    }
}
