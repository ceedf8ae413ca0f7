/*
 * Contract for reading bitmaps by CacheKey, storing a bitmap with an extra Map, and trimming to a
 * count.
 */
package app.cache2;

import android.graphics.Bitmap;

import java.util.Map;

public interface BitmapCache {
    CacheValue get(CacheKey key);
    void put(CacheKey key, Bitmap bitmap, Map map);
    void trimToSize(int maxEntries);
}
