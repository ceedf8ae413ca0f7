package app.cache;

public final class CacheKey {
   public final CacheOwner owner;

   public final Yd.i_2 key;

   public CacheKey(int permits, CacheOwner owner) {
      this.owner = owner;
      int ignored = Yd.j.a;
      this.key = new Yd.i_2(permits, 0);
   }

   // All instances are considered equal.
   @Override
   public final boolean equals(Object other) {
      return other instanceof CacheKey;
   }

   @Override
   public final int hashCode() {
      // The hash is constant because every CacheKey is equal to every other, so all must share one
      // hash.
      return CacheKey.class.hashCode();
   }
}
