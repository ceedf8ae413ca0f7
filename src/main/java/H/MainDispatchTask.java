package H;

import app.executor.MainThreadExecutor;

import java.util.concurrent.Executor;

/**
 * Runs each task on the main thread, through the owner's main-looper handler.
 */
public final class MainDispatchTask implements Executor {
    public final MainThreadExecutor owner;
    public final int kind;

    public MainDispatchTask(MainThreadExecutor owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void execute(Runnable runnable) {
        this.owner.mainHandler.post(runnable);
    }
}
