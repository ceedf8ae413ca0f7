package app.cart;

import com.seltalor.r1smobile.api.services.SyncService;
import com.seltalor.r1smobile.model.AccountData;

/**
 * Single shared instance. The value must be an AccountData or null; the signed-in account's id
 * restarts the account sync, as after the MFA step.
 */
public final class AccountDataCollector implements kotlinx.coroutines.flow.FlowCollector {
   public static final AccountDataCollector instance = new AccountDataCollector();

   @Override
   public final Object emit(Object value, kotlin.coroutines.Continuation continuation) {
      AccountData data = (AccountData) value;
      if (data != null && data.getAccountId() != null) {
         SyncService.Companion.shared().reset(data.getAccountId());
      }
      return kotlin.Unit.INSTANCE;
   }
}
