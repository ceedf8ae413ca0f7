package payment

import androidx.compose.runtime.Composable

/** The cancel row of the payment screen as its callers name the arguments: enabled for a guest. */
@Composable
internal fun SettingRow(guest: Boolean, onCancelClick: () -> Unit) = app.ui2.SettingRow(onCancelClick, guest)
