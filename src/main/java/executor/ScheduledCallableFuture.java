/*
 * Adapts a Handler-scheduled callable to RunnableScheduledFuture so it can sit in a queue ordered
 * by delay. The constructor builds a TaskFuture through ScreenHelpers with a ScheduledTaskRunner
 * that receives this object, the handler and the callable. Result, cancellation and done state all
 * come from that future. run does nothing until a Completer has been placed in completerRef; it
 * then feeds that completer the callable's result or exception, so the outcome reaches whoever
 * waits on get.
 */
package executor;

import futures.Completer;
import futures.TaskFuture;

import app.ui2.ScreenHelpers;

import tasks.ScheduledTaskRunner;

import android.os.Handler;

import java.util.concurrent.Callable;
import java.util.concurrent.Delayed;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.RunnableScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicReference;

public final class ScheduledCallableFuture implements RunnableScheduledFuture {
    /**
     * Absolute wall-clock time in milliseconds at which the task is due, measured against
     * System.currentTimeMillis.
     */
    public final long runAtMillis;
    public final Callable callable;
    public final TaskFuture future;
    /**
     * Starts null, so run completes nothing unless a Completer has been stored here first.
     */
    public final AtomicReference completerRef = new AtomicReference(null);

    public ScheduledCallableFuture(Handler handler, long runAtMillis, Callable callable) {
        this.runAtMillis = runAtMillis;
        this.callable = callable;
        this.future = ScreenHelpers.createFuture(new ScheduledTaskRunner(this, handler, callable, 11, false));
    }

    @Override
    public final boolean cancel(boolean mayInterruptIfRunning) {
        return this.future.cancel(mayInterruptIfRunning);
    }

    @Override // java.lang.Comparable
    public final int compareTo(Object obj) {
        Delayed delayed = (Delayed) obj;

        // Orders by remaining delay, earliest due first. Example: if this task has 100 ms left and
        // the other has 250 ms, the result is negative and this one goes ahead.
        return Long.compare(getDelay(TimeUnit.MILLISECONDS), delayed.getDelay(TimeUnit.MILLISECONDS));
    }

    @Override // java.util.concurrent.Future
    public final Object get() throws InterruptedException, ExecutionException {
        return this.future.delegate.get();
    }

    @Override // java.util.concurrent.Delayed
    public final long getDelay(TimeUnit timeUnit) {
        // Becomes negative once the due time has passed. The conversion truncates, so 1500 ms left
        // reads as 1 when asked for seconds.
        return timeUnit.convert(this.runAtMillis - System.currentTimeMillis(), TimeUnit.MILLISECONDS);
    }

    @Override // java.util.concurrent.Future
    public final boolean isCancelled() {
        return this.future.isCancelled();
    }

    @Override // java.util.concurrent.Future
    public final boolean isDone() {
        return this.future.delegate.isDone();
    }

    @Override // java.util.concurrent.ScheduledFuture
    public final boolean isPeriodic() {
        return false;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // getAndSet(null) lets only one run call take the completer, so running twice cannot
        // complete the future twice.
        Completer completer = (Completer) this.completerRef.getAndSet(null);
        if (completer != null) {
            try {
                completer.set(this.callable.call());
            } catch (Exception e) {
                completer.setException(e);
            }
        }
    }

    @Override // java.util.concurrent.Future
    public final Object get(long timeout, TimeUnit timeUnit) throws InterruptedException, ExecutionException, TimeoutException {
        return this.future.delegate.get(timeout, timeUnit);
    }
}
