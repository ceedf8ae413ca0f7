/*
 * Holds two final references, a BitmapCache and a WeakMemoryCache; the constructor stores its
 * repository argument as secondaryCache.
 */
package app.cache2;

import coil.memory.WeakMemoryCache;

public final class CallbackPair {
    public final BitmapCache bitmapCache;
    public final WeakMemoryCache secondaryCache;

    public CallbackPair(BitmapCache bitmapCache, WeakMemoryCache repository) {
        this.bitmapCache = bitmapCache;
        this.secondaryCache = repository;
    }
}
