/*
 * Bundles an ExifOrientationPolicy with a new coroutine Semaphore that has the requested number of
 * permits and none acquired. Equality ignores both fields, so every CacheKey matches every other.
 */
package app.cache;

import coil.decode.ExifOrientationPolicy;

import kotlinx.coroutines.sync.Semaphore;
import kotlinx.coroutines.sync.SemaphoreKt;

public final class CacheKey {
   public final ExifOrientationPolicy owner;

   public final Semaphore key;

   public CacheKey(int permits, ExifOrientationPolicy owner) {
      this.owner = owner;
      this.key = SemaphoreKt.Semaphore(permits, 0);
   }

   // All instances are considered equal.
   @Override
   public final boolean equals(Object other) {
      return other instanceof CacheKey;
   }

   @Override
   public final int hashCode() {
      // The hash is the same for every instance, which keeps it consistent with equals.
      return CacheKey.class.hashCode();
   }
}
