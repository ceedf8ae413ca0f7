package com.seltalor.r1smobile.activities

import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import app.campground.detail.BaseRemoteConfigActivity
import com.seltalor.r1smobile.R
import com.seltalor.r1smobile.activities.account.login.LoginSignupComposeActivity
import com.seltalor.r1smobile.activities.home.HomeScreenComposeActivity
import com.seltalor.r1smobile.api.accountAPI
import com.seltalor.r1smobile.api.configuration
import com.seltalor.r1smobile.api.searchAPI
import com.seltalor.r1smobile.model.SearchFilter
import com.seltalor.r1smobile.utilities.setTheme
import com.seltalor.r1smobile.utilities.startActivityAnimated
import com.seltalor.r1smobile.utilities.deeplink.NavigationLinkManager
import com.seltalor.r1smobile.utilities.preferences.PreferenceHelper

class SplashActivity : BaseRemoteConfigActivity() {
    private val navigationLinkManager: NavigationLinkManager by lazy { NavigationLinkManager(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme is set before super.onCreate so the activity starts with AppTheme.
        setTheme(R.style.AppTheme)
        super.onCreate(savedInstanceState)

        val preferenceHelper = PreferenceHelper()

        // Only the stored appearance follows the system when dark mode is enabled in
        // configuration; navigation and finish() run either way.
        if (configuration.DARK_MODE_ENABLED) { // Dark Mode is enabled
            // An undefined night mode matches neither branch and leaves the stored appearance
            // setting unchanged.
            when (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) {
                Configuration.UI_MODE_NIGHT_YES -> preferenceHelper.setSystemAppearanceSetting(
                    getString(R.string.pref_theme_drk)
                )
                Configuration.UI_MODE_NIGHT_NO -> preferenceHelper.setSystemAppearanceSetting(
                    getString(R.string.pref_theme_lgt)
                )
            }
            setTheme(this)
        }

        // Clear any existing search filter before starting the flow
        searchAPI.saveSearchFilters(arrayOf<SearchFilter>().toList())

        val targetActivity = if (accountAPI.isLogged()) {
            Intent(this, HomeScreenComposeActivity::class.java).apply {
                // Deep-link data and the launch extras are forwarded to the home screen.
                data = intent.data
                putExtras(intent)
            }
        } else {
            // Only the logged-out path clears the first-time flag.
            preferenceHelper.setFirstTime(false)
            Intent(this, LoginSignupComposeActivity::class.java).apply {
                // Must match LoginSignupComposeActivity.GO_TO_KEY, which checks only that the
                // key is present.
                putExtra(GO_TO_KEY, true)
            }
        }
        // A link that opened its own screen replaces the default one.
        navigationLinkManager.handlingNavigationFromIntent(
            intent = intent,
            callback = { overrideDefaultNavigation ->
                if (!overrideDefaultNavigation) startActivityAnimated(this, targetActivity)
            }
        )
        // Called right after handing over, not inside completion, so the splash closes even if
        // completion runs later.
        finish()
    }

    companion object {
        /* Constants */
        private const val GO_TO_KEY = "goToHome"
    }
}
