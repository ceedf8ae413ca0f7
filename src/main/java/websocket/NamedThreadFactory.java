package websocket;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicLong;

/**
 * {@link ThreadFactory} that names each thread after the prefix, the pool name
 * and a counter, and marks it as a daemon.
 */
public final class NamedThreadFactory implements ThreadFactory {
    public final ThreadFactory factory;
    public final String namePrefix;
    public final AtomicLong threadCounter;
    public final PoolInfo poolInfo;


    public NamedThreadFactory(PoolInfo p, ThreadFactory factory, String pattern, AtomicLong l) {
        this.poolInfo = p;
        this.factory = factory;
        this.namePrefix = pattern;
        this.threadCounter = l;
    }

    @Override
    public Thread newThread(Runnable task) {
        final Thread thread = factory.newThread(task);
        final String name = namePrefix + "-[" + poolInfo.name + "]-" + threadCounter.getAndIncrement();

        thread.setName(name);
        thread.setDaemon(true);

        return thread;
    }
}
