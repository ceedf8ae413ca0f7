/*
 * Pairs a main-looper Handler with a SerialExecutor built over the given ExecutorService; tasks
 * passed to the inherited execute go to that executor, and the same executor also backs a
 * coroutine dispatcher.
 */
package app.executor;

import H.MainDispatchTask;

import utils.SerialExecutor;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.ExecutorsKt;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;

public final class MainThreadExecutor implements Executor2 {
    public final SerialExecutor executor;
    public final Handler mainHandler;
    public final MainDispatchTask dispatcher;
    public final CoroutineDispatcher scope;

    public MainThreadExecutor(ExecutorService service) {
        // Posting to this Handler runs work on the main (UI) thread.
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.dispatcher = new MainDispatchTask(this, 1);
        this.executor = new SerialExecutor(service, 0);
        // ExecutorsKt.from wraps the executor assigned on the line above, so this line must stay
        // after it.
        this.scope = ExecutorsKt.from(this.executor);
    }
}
