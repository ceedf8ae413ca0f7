/*
 * Hosts the Compose login and signup screen and copies its launch options from the intent into
 * public fields, which LoginSignupScreen can read because it receives the activity. When goToHome
 * is set, pressing back opens HomeScreenComposeActivity and finishes this activity instead of
 * using the default back behaviour. Each resume logs an analytics screen view.
 */
package com.seltalor.r1smobile.activities.account.login

import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.core.view.WindowCompat
import androidx.fragment.app.FragmentActivity
import com.seltalor.r1smobile.R
import com.seltalor.r1smobile.activities.home.HomeScreenComposeActivity
import com.seltalor.r1smobile.utilities.orFalse
import com.seltalor.r1smobile.utilities.startActivityAnimated
import com.seltalor.r1smobile.utilities.trackScreen

class LoginSignupComposeActivity : FragmentActivity() {
    var goToHome = false
    var showContinueAsGuest = false
    var deepLinkUrl = ""

    override fun onBackPressed() {
        if (goToHome) {
            // Navigate to home
            val intent = Intent(this, HomeScreenComposeActivity::class.java)
            startActivityAnimated(this@LoginSignupComposeActivity, intent)
            finish()
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        WindowCompat.setDecorFitsSystemWindows(window, false)
        // goToHome depends only on whether the extra is present, not on its value, so a false
        // stored under GO_TO_KEY still enables it; a null intent gives false.
        goToHome = intent?.hasExtra(GO_TO_KEY).orFalse()
        showContinueAsGuest = intent?.getBooleanExtra(SHOW_CONTINUE_AS_GUEST, false).orFalse()
        // A missing URL extra or a null intent leaves deepLinkUrl empty.
        deepLinkUrl = intent?.getStringExtra(URL_EXTRA) ?: ""

        setContent {
            LoginSignupScreen(this)
        }
    }

    override fun onResume() {
        super.onResume()
        trackScreen(this@LoginSignupComposeActivity, getString(R.string.analytics_local_login))
    }

    companion object {
        const val GO_TO_KEY = "goToHome"
        private const val SHOW_CONTINUE_AS_GUEST = "showContinueAsGuest"
        const val URL_EXTRA = "URL_EXTRA"
    }
}
