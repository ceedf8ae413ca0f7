/*
 * Runs a delegate runnable with extra behavior chosen by kind. Kind 1 first sets the current
 * thread's priority to 0, kind 2 catches exceptions and logs them, and other kinds just run the
 * delegate. Only kind 3 forwards toString to the delegate.
 */
package executor;

import app.ui2.CoroutineHelpers;

public final class WrappedRunnable implements Runnable {
    public final int kind;
    public final Runnable delegate;

    public WrappedRunnable(Runnable runnable, int kind) {
        this.kind = kind;
        this.delegate = runnable;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                this.delegate.run();

                return;
            case 1:
                // This changes the priority of whichever thread runs the task, and the change
                // stays after the delegate finishes.
                android.os.Process.setThreadPriority(0);
                this.delegate.run();

                return;
            case 2:
                try {
                    this.delegate.run();

                    return;
                } catch (Exception e) {
                    CoroutineHelpers.error("Executor", "Background execution failure.", e);

                    return;
                }
            default:
                this.delegate.run();

                return;
        }
    }

    @Override
    public final String toString() {
        switch (this.kind) {
            case 3:
                return this.delegate.toString();
            default:
                return super.toString();
        }
    }
}
