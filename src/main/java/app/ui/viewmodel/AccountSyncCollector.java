/*
 * For every AccountData emitted into this collector, resets the shared SyncService for its account
 * ID. Null accounts and accounts without an ID are ignored, and emit completes with Unit at once.
 */
package app.ui.viewmodel;

import kotlin.Unit;

import com.seltalor.r1smobile.api.services.SyncService;
import com.seltalor.r1smobile.model.AccountData;

public final class AccountSyncCollector implements kotlinx.coroutines.flow.FlowCollector {
    public static final AccountSyncCollector INSTANCE = new AccountSyncCollector();

    @Override
    public final Object emit(Object obj, kotlin.coroutines.Continuation continuation) {
        String str;
        AccountData accountData = (AccountData) obj;
        if (!(accountData == null || (str = accountData.getAccountId()) == null)) {
            SyncService.Companion.shared().reset(str);
        }
        return Unit.INSTANCE;
    }
}
