/*
 * Hosts the about screen for availability notifications in Compose, inside the MiraVan frame on
 * the HOME card with the activity's top inset, and logs the screen under a string resource name on
 * every resume.
 */
package com.seltalor.r1smobile.activities.jalmerel.about

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.runtime.Composable
import app.base.BaseComposeActivity
import app.navigation4.CardItem
import app.ui2.MiraVan
import com.seltalor.r1smobile.R
import com.seltalor.r1smobile.utilities.trackScreen

class AvailNotificationsAboutComposeActivity : BaseComposeActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Content is set once here; onResume only records the visit.
        setContent { Content() }
    }

    override fun onResume() {
        super.onResume()
        trackScreen(this, screenName = getString(R.string.availnotifications_account_about))
    }

    @Composable
    override fun Content() {
        MiraVan(cardItem = CardItem.HOME, topInset = getTopInset()) {
            AvailNotificationsAboutScreen()
        }
    }
}
