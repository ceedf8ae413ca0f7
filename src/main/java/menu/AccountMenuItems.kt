/*
 * Each account menu entry pairs a string resource for its label with a drawable for its icon.
 * Every entry below is a singleton object extending the open AccountMenuEntry, so callers can tell
 * entries apart by identity or by type.
 */
package menu

import com.seltalor.r1smobile.R

/** One entry of the account menu: its label and icon. */
open class AccountMenuEntry(val titleRes: Int, val iconRes: Int)

/**
 * Labels and icons are resource ids that whoever shows the menu resolves.
 */
object ProfileMenuItem : AccountMenuEntry(R.string.account_menu_profile, R.drawable.person)
object PassesMenuItem : AccountMenuEntry(R.string.account_menu_passes, R.drawable.ic_pass)
object TripPreferencesMenuItem : AccountMenuEntry(R.string.account_menu_trip_preferences, R.drawable.ic_trip)
object PaymentMenuItem : AccountMenuEntry(R.string.account_menu_payment, R.drawable.ic_credit_card)
object HelpMenuItem : AccountMenuEntry(R.string.account_menu_help, R.drawable.ic_help)
object ReportAccidentMenuItem : AccountMenuEntry(R.string.account_menu_report_accident, R.drawable.warning)
object SettingsMenuItem : AccountMenuEntry(R.string.account_menu_settings, R.drawable.ic_gear)
object ChangePasswordMenuItem : AccountMenuEntry(R.string.account_menu_change_password, R.drawable.ic_lock)
object FeedbackMenuItem : AccountMenuEntry(R.string.account_menu_feedback, R.drawable.ic_mail)
object SignOutMenuItem : AccountMenuEntry(R.string.account_menu_sign_out, R.drawable.ic_logout)
