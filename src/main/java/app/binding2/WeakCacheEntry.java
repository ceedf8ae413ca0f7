/*
 * Weak reference to a BindingMapper, registered with a ReferenceQueue. It also carries a cache key
 * and an owner, so the key can later be removed from the owner's bucket.
 */
package app.binding2;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;

public final class WeakCacheEntry extends WeakReference {

    public final CacheKey key;
    public Object owner;

    public WeakCacheEntry(BindingMapper bindingMapper, CacheKey key, ReferenceQueue queue) {
        super(bindingMapper, queue);
        this.key = key;
    }

    /**
     * Returns true if an owner was set, even when its bucket is null. It clears the owner on every
     * call, so a second call returns false.
     */
    public final boolean removeEntry() {
        boolean z;
        Object obj = this.owner;
        if (obj != null) {
            CacheKey key = this.key;
            key.getClass();
            ViewItem viewItem = (ViewItem) obj;
            WeakCacheBucket weakCacheBucket;
            // The bucket is read under the item's lock, which is released before the bucket is locked.
            synchronized (viewItem) {
                weakCacheBucket = viewItem.bucket;
            }
            if (weakCacheBucket != null) {
                synchronized (weakCacheBucket) {
                    // With no iteration running, the key is removed directly; during an iteration,
                    // the last matching index is removed through removeAt instead.
                    if (weakCacheBucket.iterationDepth == 0) {
                        weakCacheBucket.entries.remove(key);
                    } else {
                        int lastIndexOf = weakCacheBucket.entries.lastIndexOf(key);
                        if (lastIndexOf >= 0) {
                            weakCacheBucket.removeAt(lastIndexOf);
                        }
                    }
                }
            }
            z = true;
        } else {
            z = false;
        }
        this.owner = null;
        return z;
    }
}
