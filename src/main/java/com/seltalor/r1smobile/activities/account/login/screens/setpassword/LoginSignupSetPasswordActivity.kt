/*
 * Shows the set-password flow through MiraVan with AccountDetailsModel.HOME. When its navigation
 * action fires, the activity opens the home screen as the root of a fresh task and finishes.
 */
package com.seltalor.r1smobile.activities.account.login.screens.setpassword

import android.content.Intent
import android.os.Bundle
import androidx.compose.runtime.Composable
import app.base.BaseActivity
import app.navigation4.AccountDetailsModel
import app.ui2.TourComposables.MiraVan
import com.seltalor.r1smobile.activities.home.HomeScreenComposeActivity
import com.seltalor.r1smobile.utilities.startActivityAnimated

class LoginSignupSetPasswordActivity : BaseActivity(0) {
    var confirmationCode: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // The code is read before super.onCreate, so it is already set for any work done there; it
        // stays null when the extra is missing.
        confirmationCode = intent.getStringExtra(CONFIRMATION_CODE_KEY)
        super.onCreate(savedInstanceState)
    }

    @Composable
    override fun Content() {
        MiraVan(
            accountDetailsModel = AccountDetailsModel.HOME,
            pagerState = navigator(),
            navigationAction = {
                navigateToHome()
            }
        )
    }

    fun navigateToHome() {
        val intent = Intent(this, HomeScreenComposeActivity::class.java)
        // NEW_TASK combined with CLEAR_TASK removes every existing activity in the task, so
        // pressing back on the home screen does not return to the login screens.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        startActivityAnimated(this, intent)
        finish()
    }

    companion object {
        const val CONFIRMATION_CODE_KEY = "confirmation_code"
    }
}
