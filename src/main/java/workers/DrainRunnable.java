package workers;

import android.util.Log;

import executor.SerialExecutor;

/**
 * Drains a SerialExecutor (kind 7): marks it running (state 4) and starts a new generation, then
 * runs the queued tasks one at a time until the queue is empty, which leaves it idle (state 1). A
 * drain that finds the executor already running returns at once.
 */
public final class DrainRunnable implements Runnable {
    public final SerialExecutor executor;
    public final int kind;

    public DrainRunnable(SerialExecutor executor, int kind) {
        this.executor = executor;
        this.kind = kind;
    }

    @Override
    public void run() {
        SerialExecutor executor = this.executor;
        boolean interrupted = false;
        boolean running = false;
        try {
            while (true) {
                Runnable task;
                synchronized (executor.queue) {
                    if (!running) {
                        if (executor.state == 4) {
                            return;
                        }
                        executor.generation++;
                        executor.state = 4;
                        running = true;
                    }
                    task = (Runnable) executor.queue.poll();
                    if (task == null) {
                        executor.state = 1;
                        return;
                    }
                }
                interrupted |= Thread.interrupted();
                try {
                    task.run();
                } catch (RuntimeException e) {
                    Log.e("SerialExecutor", "Exception while executing runnable " + task, e);
                }
            }
        } finally {
            if (interrupted) {
                Thread.currentThread().interrupt();
            }
        }
    }
}
