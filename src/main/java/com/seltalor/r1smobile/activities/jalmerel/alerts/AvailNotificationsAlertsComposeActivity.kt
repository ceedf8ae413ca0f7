/*
 * Hosts the availability notifications alerts list in Compose: Content gets an AlertsViewModel and
 * passes it to AlertsScreen inside the MiraVan frame on the HOME card, and each resume logs the
 * screen under the alerts title.
 */
package com.seltalor.r1smobile.activities.jalmerel.alerts

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.runtime.Composable
import androidx.lifecycle.viewmodel.compose.viewModel
import app.alerts.AlertsViewModel
import app.base.BaseComposeActivity
import app.navigation4.CardItem
import app.ui2.MiraVan
import com.seltalor.r1smobile.R
import com.seltalor.r1smobile.utilities.trackScreen

class AvailNotificationsAlertsComposeActivity : BaseComposeActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent { Content() }
    }

    override fun onResume() {
        super.onResume()
        trackScreen(this, screenName = getString(R.string.availnotifications_alerts_title))
    }

    @Composable
    override fun Content() {
        // viewModel() is scoped to this activity, so recompositions and configuration changes
        // reuse the same instance.
        val viewModel: AlertsViewModel = viewModel()
        MiraVan(cardItem = CardItem.HOME, topInset = getTopInset()) {
            AlertsScreen(viewModel)
        }
    }
}
