/*
 * Flow collector that, for each emitted AccountData with a non-null account ID, resets that
 * account through the shared SyncService. A null item or a null ID is skipped, and emit returns
 * Unit without suspending.
 */
package app.ui.viewmodel;

import kotlin.Unit;

import com.seltalor.r1smobile.api.services.SyncService;
import com.seltalor.r1smobile.model.AccountData;

public final class AccountResetCollector implements kotlinx.coroutines.flow.FlowCollector {
    public static final AccountResetCollector INSTANCE = new AccountResetCollector();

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
