/*
 * Immutable pair of an enabled flag and a sample size. EMPTY is disabled and has a sample size of
 * 0.
 */
package app.cache;

public final class DecodeOptions {
   public static final DecodeOptions EMPTY = new DecodeOptions(false, 0);
   public final boolean enabled;
   public final int sampleSize;

   public DecodeOptions(boolean enabled, int sampleSize) {
      this.enabled = enabled;
      this.sampleSize = sampleSize;
   }
}
