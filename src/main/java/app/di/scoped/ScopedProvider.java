/*
 * Caches the first value produced by a wrapped provider and hands it back on every later get().
 * get() reads the volatile instance without locking and only enters the synchronized block while
 * the UNINITIALIZED sentinel is still stored. Inside the lock it calls the factory once, stores
 * the value and drops the factory reference.
 */
package app.di.scoped;

import javax.inject.Provider;

public final class ScopedProvider implements Provider {

    /**
     * Sentinel object that no factory can return, so a null result is cached like any other value.
     */
    public static final Object UNINITIALIZED = new Object();

    public volatile ScopedProviderContract factory;
    public volatile Object instance;

    public static Provider of(ScopedProviderContract factory) {
        if ((Object) factory instanceof ScopedProvider) {
            return factory;
        }

        ScopedProvider provider = new ScopedProvider();
        provider.instance = UNINITIALIZED;

        provider.factory = factory;
        return provider;
    }

    @Override public final Object get() {
        Object result = instance;
        if (result != UNINITIALIZED) {
            return result;
        }

        synchronized (this) {
            // Re-read under the lock, because another thread may have stored the value while this
            // one waited.
            result = instance;
            if (result == UNINITIALIZED) {
                result = factory.get();

                // The monitor is reentrant, so the same thread can re-enter get() during
                // factory.get(), and that inner call may already have stored a value.
                Object currentInstance = instance;

                // A different value stored while the factory ran means the factory reached this provider again.
                if ((currentInstance != UNINITIALIZED) && (currentInstance != result)) {
                    throw new IllegalStateException("Scoped provider was invoked recursively returning "
                        + "different results: " + currentInstance + " & " + result + ". "
                        + "This is likely due to a circular dependency.");
                }

                instance = result;

                // Releases the factory once a value is stored; later calls take the fast path and
                // never read it.
                factory = null;
            }
        }
        return result;
    }
}
