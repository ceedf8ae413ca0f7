package app.cache2;

import Aa.b_2;

/**
 * Holds the two caches together; both fields are set once, at construction.
 */
public final class CallbackPair {
    public final BitmapCache bitmapCache;
    public final b_2 secondaryCache;

    public CallbackPair(BitmapCache bitmapCache, b_2 repository) {
        this.bitmapCache = bitmapCache;
        this.secondaryCache = repository;
    }
}
