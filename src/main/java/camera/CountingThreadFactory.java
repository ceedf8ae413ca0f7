package camera;

import java.util.Locale;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Makes pool threads named with a running number, so each thread of a pool can be told apart.
 */
public final class CountingThreadFactory implements ThreadFactory {
    public final int kind;
    private final AtomicInteger count = new AtomicInteger(0);

    public CountingThreadFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public Thread newThread(Runnable runnable) {
        Thread thread = new Thread(runnable);
        thread.setName(String.format(Locale.US, "app_io_%d", this.count.getAndIncrement()));
        return thread;
    }
}
