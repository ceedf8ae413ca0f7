package app.executor;

/**
 * Only MainThreadExecutor may implement this, because the default method casts to it.
 */
public interface Executor2 {

    // Hands the task to the serial executor of the implementing MainThreadExecutor.
    default void execute(Runnable runnable) {
        ((MainThreadExecutor) this).executor.execute(runnable);
    }
}
