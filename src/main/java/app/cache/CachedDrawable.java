/*
 * Immutable value that pairs a BitmapDrawable with a flag recording whether it came from memory.
 * Two instances are equal when their drawables are equal and their flags match.
 */
package app.cache;

import android.graphics.drawable.BitmapDrawable;

public final class CachedDrawable {
   public final BitmapDrawable drawable;
   public final boolean fromMemory;

   public CachedDrawable(BitmapDrawable drawable, boolean fromMemory) {
      this.drawable = drawable;
      this.fromMemory = fromMemory;
   }

   @Override
   public final boolean equals(Object other) {
      boolean result;
      if (this == other) {
         result = true;
      } else {
         compare: {
            if (other instanceof CachedDrawable) {
               CachedDrawable that = (CachedDrawable)other;
               if (this.drawable.equals(that.drawable) && this.fromMemory == that.fromMemory) {
                  result = true;
                  break compare;
               }
            }

            result = false;
         }
      }

      return result;
   }

   @Override
   public final int hashCode() {
      // Example: when fromMemory is true, Boolean.hashCode gives 1231, so the result is 1231 plus
      // 31 times the drawable's hash. The drawable must be non-null, because both equals and
      // hashCode call methods on it.
      return Boolean.hashCode(this.fromMemory) + this.drawable.hashCode() * 31;
   }
}
