/*
 * Queues runnables and hands a single drain task to a backing executor, tracking progress in a
 * state number guarded by the queue's lock. While state is 3 or 4, a new runnable is only appended
 * and nothing is submitted. Otherwise the runnable is wrapped and appended, state is set to 2, and
 * the drain task is submitted. If submission throws, the wrapped runnable is withdrawn when it is
 * still queued.
 */
package executor;

import workers.DrainRunnable;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;
import java.util.concurrent.RejectedExecutionException;

public final class SerialExecutor implements Executor {
    public final Executor executor;
    public final ArrayDeque queue = new ArrayDeque();

    public final DrainRunnable drainTask = new DrainRunnable(this, 7);
    public int state = 1;
    public long generation = 0;

    public SerialExecutor(Executor executor) {
        // getClass() forces a NullPointerException for a null executor at construction; the same
        // call below rejects a null runnable.
        executor.getClass();
        this.executor = executor;
    }

    @Override
    public final void execute(Runnable runnable) {
        runnable.getClass();
        long generation;
        WrappedRunnable wrappedRunnable;
        synchronized (this.queue) {
            int state = this.state;
            if (state == 4 || state == 3) {
                this.queue.add(runnable);
                return;
            }
            generation = this.generation;
            wrappedRunnable = new WrappedRunnable(runnable, 0);
            this.queue.add(wrappedRunnable);
            this.state = 2;
        }
        try {
            this.executor.execute(this.drainTask);
        } catch (RuntimeException | Error e) {
            ArrayDeque arrayDeque = this.queue;
            synchronized (arrayDeque) {
                int state = this.state;
                boolean removed = false;
                if ((state == 1 || state == 2) && this.queue.removeLastOccurrence(wrappedRunnable)) {
                    removed = true;
                }
                // A RejectedExecutionException is swallowed only when the runnable could not be
                // removed. Any other failure, or a rejection whose runnable was withdrawn, is
                // rethrown.
                if (!(e instanceof RejectedExecutionException) || removed) {

                    throw e;
                }
                return;
            }
        }
        if (this.state != 2) {

            return;
        }
        synchronized (this.queue) {
            // State moves from 2 to 3 only if generation still equals the value read before
            // submitting, so a change in between leaves state alone.
            if (this.generation == generation && this.state == 2) {
                this.state = 3;
            }
        }
    }
}
