package login

import app.ui.viewmodel.AccountSyncCollector

/** The login's account collector: the loaded account's id restarts the sync, as after the MFA step. */
internal val AccountCollector = AccountSyncCollector.INSTANCE
