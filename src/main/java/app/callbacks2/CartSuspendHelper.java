package app.callbacks2;

/**
 * Holds the target whose open and busy state CartHelperAction reads.
 */
public final class CartSuspendHelper {
   public final Target target;

   public CartSuspendHelper(Target target) {
      this.target = target;
   }

   public interface Target {
      boolean isOpen();

      boolean isBusy();
   }
}
