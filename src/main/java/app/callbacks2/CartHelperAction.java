/*
 * Function0 that acts by mode. Mode 0 only returns Unit, and any other mode reports whether the
 * helper's target can't be used right now.
 */
package app.callbacks2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class CartHelperAction implements Function0 {
   public final int mode;
   public final CartSuspendHelper helper;

   public CartHelperAction(CartSuspendHelper helper, int mode) {
      this.mode = mode;
      this.helper = helper;
   }

   @Override
   public final Object invoke() {
      int mode = this.mode;
      if(mode != 0) {
         boolean result;
         // True when the target is closed or busy. For example, open and idle gives false, and
         // closed gives true whatever its busy state.
         if(!this.helper.target.isOpen() || this.helper.target.isBusy()) {
            result = true;
         } else {
            result = false;
         }

         return result;
      } else {
         return Unit.INSTANCE;
      }
   }
}
