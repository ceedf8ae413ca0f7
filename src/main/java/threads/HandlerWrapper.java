package threads;

import android.os.Handler;
import android.os.Looper;

/**
 * A handler on the given looper; kind tells the executors that post through it apart. async is not kept: the public Handler API has no async constructor.
 */
public final class HandlerWrapper extends Handler {
    public final int kind;

    public HandlerWrapper(Looper looper, int kind) {
        super(looper);
        this.kind = kind;
    }

    public HandlerWrapper(Looper looper, int kind, boolean async) {
        this(looper, kind);
    }
}
