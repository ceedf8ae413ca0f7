package app.cart;

import com.seltalor.r1smobile.model.AccountData;

/**
 * Single shared instance. The value must be an AccountData or null. It is not used beyond the
 * cast.
 */
public final class AccountDataCollector implements Td.j {
   public static final AccountDataCollector instance = new AccountDataCollector();

   @Override
   public final Object emit(Object value, Hc.d_2 continuation) {
      AccountData data = (AccountData) value;
      return Dc.D_2.a;
   }
}
