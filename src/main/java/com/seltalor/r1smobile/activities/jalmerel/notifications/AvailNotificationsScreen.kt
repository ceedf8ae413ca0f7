package com.seltalor.r1smobile.activities.jalmerel.notifications

import androidx.compose.runtime.Composable
import app.calrotix.AvailNotificationsContent
import app.calrotix.JalmeRelViewModel

/** The alert form over [viewModel] (the activity's own), with the activity's actions. */
@Composable
fun AvailNotificationsComposeActivity.AvailNotificationsScreen(viewModel: JalmeRelViewModel) {
    AvailNotificationsContent(this, 0)()
}
