/*
 * Runs tasks on a backing target chosen by kind. Kind 0 uses a two-thread pool, kind 1 a
 * HandlerWrapper on a given looper, kind 2 the handler of an AndroidEnvironment, kind 3 a
 * HandlerWrapper on the main looper, and kind 4 a plain main-looper Handler. execute casts target
 * back according to kind and posts or submits the runnable, so handler-backed tasks run on that
 * looper's thread.
 */
package executor;

import threads.HandlerWrapper;

import camera.CountingThreadFactory;

import android.os.Handler;
import android.os.Looper;

import com.github.kittinunf.fuel.android.util.AndroidEnvironment;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class AppExecutor implements Executor {
    public static volatile AppExecutor instance = null;
    public final int kind;
    public final Object target;

    public AppExecutor(int kind) {
        this.kind = kind;
        // Callers should pass 0, 3 or 4 here. execute casts target by kind, and for any other
        // value the pool built here does not match that cast, so kinds 1 and 2 come from the
        // constructors below.
        if (kind == 0) {
            this.target = Executors.newFixedThreadPool(2, new CountingThreadFactory(1));
        } else if (kind == 3) {
            this.target = new HandlerWrapper(Looper.getMainLooper(), 6, false);
            Looper.getMainLooper();
        } else if (kind != 4) {
            this.target = Executors.newFixedThreadPool(2, new CountingThreadFactory(1));
        } else {
            this.target = new Handler(Looper.getMainLooper());
        }
    }

    public AppExecutor(Looper looper) {
        this.kind = 1;
        this.target = new HandlerWrapper(looper, 4);
    }

    public AppExecutor(AndroidEnvironment androidEnvironment) {
        this.kind = 2;
        this.target = androidEnvironment;
    }

    @Override
    public final void execute(Runnable runnable) {
        int kind = this.kind;
        Object obj = this.target;
        // Each case casts target to the type its kind was built with, so this switch and the
        // constructors must stay in step.
        switch (kind) {
            case 0:
                ((ExecutorService) obj).execute(runnable);

                return;
            case 1:
                ((HandlerWrapper) obj).post(runnable);

                return;
            case 2:
                ((AndroidEnvironment) obj).getHandler().post(runnable);

                return;
            case 3:
                ((HandlerWrapper) obj).post(runnable);

                return;
            default:
                ((Handler) obj).post(runnable);

                return;
        }
    }
}
