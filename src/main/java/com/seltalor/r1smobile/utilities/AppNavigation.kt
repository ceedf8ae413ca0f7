/*
 * Helpers that route the user to login before account tabs, to the pass landing, to the stored
 * light or dark theme, and to a store review prompt after an order. The theme and review helpers
 * read and write PreferenceHelper. The plain-argument forms forward to the extensions for callers
 * that don't use extension syntax.
 */
package com.seltalor.r1smobile.utilities

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatDelegate
import com.google.android.play.core.review.ReviewManagerFactory
import com.seltalor.r1smobile.MyApplication
import com.seltalor.r1smobile.R
import com.seltalor.r1smobile.activities.account.login.LoginSignupComposeActivity
import com.seltalor.r1smobile.activities.pass.compose.v2.landing.PassLandingNewComposeActivity
import com.seltalor.r1smobile.api.accountAPI
import com.seltalor.r1smobile.api.getConfiguration
import com.seltalor.r1smobile.model.BelbenorPassType
import com.seltalor.r1smobile.utilities.preferences.PreferenceHelper
import java.util.Date

fun getStringFromResource(@StringRes id: Int): String = MyApplication.appContext.getString(id)

private val accountTabs = setOf(R.id.nav_cart, R.id.nav_favorites, R.id.my_reservations, R.id.menu_favorites_view, R.id.menu_reservations_view)

/** Opens the login when the tab needs an account and nobody is signed in; true when it did. */
fun Context.routeToLoginIfNeeded(itemId: Int): Boolean {
    // Other tabs and signed-in users pass straight through with false; true tells the caller that
    // login was opened in place of the tab.
    if (itemId !in accountTabs || accountAPI.isLogged()) return false
    startActivity(Intent(this, LoginSignupComposeActivity::class.java).putExtra("goToHome", true))
    return true
}

@JvmName("routeToLoginIfNeededFrom")
fun routeToLoginIfNeeded(activity: Activity, itemId: Int): Boolean = activity.routeToLoginIfNeeded(itemId)

/** The pass landing, opened on [type]'s passes when given (the landing reads the type under "passType"). */
fun Context.passLandingIntent(type: BelbenorPassType? = null): Intent =
    Intent(this, PassLandingNewComposeActivity::class.java).apply { type?.let { putExtra("passType", it) } }

/** Applies the stored appearance: the system's, light or dark. */
fun updateTheme(activity: Activity) {
    // With the configuration's dark mode switched off, the activity keeps whatever theme it
    // already has.
    if (!getConfiguration().DARK_MODE_ENABLED) return
    val appearance = PreferenceHelper(activity).getAppearanceSetting(activity.getString(R.string.setting))
    // The default, R.string.setting, follows the system night flag; an unknown stored value
    // returns without changing anything.
    val dark = when (appearance) {
        activity.getString(R.string.setting) ->
            activity.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES
        activity.getString(R.string.light) -> false
        activity.getString(R.string.dark) -> true
        else -> return
    }
    AppCompatDelegate.setDefaultNightMode(if (dark) AppCompatDelegate.MODE_NIGHT_YES else AppCompatDelegate.MODE_NIGHT_NO)
    // setTheme only affects views inflated afterwards, so this must run before the activity sets
    // its content.
    activity.setTheme(if (dark) R.style.AppTheme_Dark else R.style.AppTheme)
}

fun setTheme(activity: Activity) = updateTheme(activity)

/** After an order, asks for a store review at most once every 120 days. */
fun Activity.checkShowAppReviewPrompt() {
    val preferences = PreferenceHelper(this)
    // The purchase date is stored on every call, even when no prompt follows.
    preferences.setLastMobilePurchaseDate(Date())
    val lastReview = preferences.lastAppstoreReviewDays
    // Example: 30 days returns here, while 120 or more, or a negative count, goes on to request
    // the flow; the review date is stored once the launch completes, whatever its outcome.
    if (lastReview in 0 until 120) return
    val manager = ReviewManagerFactory.create(this)
    manager.requestReviewFlow().addOnSuccessListener { info ->
        manager.launchReviewFlow(this, info).addOnCompleteListener { preferences.setLastAppstoreReviewDate(Date()) }
    }
}

@JvmName("checkShowAppReviewPromptFor")
fun checkShowAppReviewPrompt(activity: Activity) = activity.checkShowAppReviewPrompt()
