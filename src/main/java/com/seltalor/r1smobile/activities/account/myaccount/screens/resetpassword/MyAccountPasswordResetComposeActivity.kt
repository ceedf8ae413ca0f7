package com.seltalor.r1smobile.activities.account.myaccount.screens.resetpassword

import androidx.compose.runtime.Composable
import base.BaseComposeActivity
import components.TourCard
import navigation.NavigationRoute

class MyAccountPasswordResetComposeActivity : BaseComposeActivity() {

    @Composable
    override fun Content() {
        // Null when the launching intent has no such extra; it is passed on unchanged.
        val code = intent.getStringExtra("confirmation_code")
        TourCard(
            navigationRoute = NavigationRoute.HOME,
            navigationHandler = navigationHandler(),
            topBar = {
                ResetPasswordTopBar(onBackClick = ::finish)
            },
            innerContent = {
                ResetPasswordContent(code)
            },
        )
    }
}
