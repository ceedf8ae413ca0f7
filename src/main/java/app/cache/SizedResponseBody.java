/*
 * A ResponseBodyBase subclass that carries only an int length, fixed at construction.
 */
package app.cache;

import app.search.ui2.ResponseBodyBase;

public final class SizedResponseBody extends ResponseBodyBase {
   public final int length;

   public SizedResponseBody(int length) {
      this.length = length;
   }
}
