/*
 * Shows the set-new-password screen inside a TourCard whose top bar has a back button that
 * finishes the activity. The confirmation code from the intent goes to showSearch, which also
 * finishes the activity once the reset succeeds.
 */
package com.seltalor.r1smobile.activities.account.myaccount.screens.resetpassword

import androidx.compose.foundation.layout.Row
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.res.stringResource
import app.navigation4.AccountDetailsModel
import app.ui2.CampsiteSearchUtils.showSearch
import base.BaseComposeActivity
import com.seltalor.r1smobile.R
import components.TourCard

class MyAccountPasswordResetComposeActivity : BaseComposeActivity() {

    @Composable
    override fun Content() {
        // A missing extra becomes an empty string when it is passed on, so the screen still opens
        // without a code.
        val code = intent.getStringExtra("confirmation_code")
        TourCard(
            navigationRoute = AccountDetailsModel.HOME,
            navigationHandler = navigator(),
            topBar = {
                ResetPasswordTopBar(onBackClick = ::finish)
            },
            innerContent = {
                // A reset that goes through leaves the screen.
                showSearch(code ?: "", onSuccess = ::finish)
            },
        )
    }
}

/**
 * Lays out the back arrow and title in one row, centred vertically.
 */
@Composable
private fun ResetPasswordTopBar(onBackClick: () -> Unit) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        // With a null contentDescription, screen readers get no label for this button.
        IconButton(onClick = onBackClick) { Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null) }
        Text(stringResource(R.string.set_new_password))
    }
}
