/*
 * Forwards runnables to a target chosen by kind. Kind 0 uses an ExecutorService, kind 1 the
 * handler of a MainThreadExecutor, and kind 2 a service's TaskScheduler after checking that it has
 * started. Any other kind uses a plain Executor, and the runnable is wrapped so that exceptions
 * are logged instead of thrown. The no-argument constructor builds kind 0 on a single-thread
 * executor, so those tasks run one at a time in submission order.
 */
package executor;

import threads.NamedThreadFactory;

import measurement.ServiceHolder;
import measurement.ServiceImpl;
import measurement.TaskScheduler;

import app.executor.MainThreadExecutor;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class TaskExecutor implements Executor {
    public static volatile TaskExecutor instance = null;
    public final int kind;

    public final Object target;

    public TaskExecutor(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void execute(Runnable runnable) {
        switch (this.kind) {
            case 0:
                ((ExecutorService) this.target).execute(runnable);

                return;
            case 1:
                ((MainThreadExecutor) this.target).handler.post(runnable);

                return;
            case 2:
                // The scheduler is looked up through the holder on every call rather than once,
                // and requireStarted is checked before each enqueue.
                TaskScheduler scheduler = ((ServiceImpl) ((ServiceHolder) this.target).service).scheduler;
                ServiceImpl.requireStarted(scheduler);
                scheduler.enqueue(runnable);

                return;
            default:
                ((Executor) this.target).execute(new WrappedRunnable(runnable, 2));

                return;
        }
    }

    public TaskExecutor() {
        this.kind = 0;
        this.target = Executors.newSingleThreadExecutor(new NamedThreadFactory(1));
    }
}
