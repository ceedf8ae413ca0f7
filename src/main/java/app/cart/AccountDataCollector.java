/*
 * Supplies one shared flow collector that casts each emitted value to account data and ends the
 * emission at once by returning Unit.
 */
package app.cart;

import com.seltalor.r1smobile.model.AccountData;

public final class AccountDataCollector implements kotlinx.coroutines.flow.FlowCollector {
   public static final AccountDataCollector instance = new AccountDataCollector();

   @Override
   public final Object emit(Object value, kotlin.coroutines.Continuation continuation) {
      AccountData data = (AccountData) value;
      return kotlin.Unit.INSTANCE;
   }
}
