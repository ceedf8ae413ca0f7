package com.seltalor.r1smobile.activities.jalmerel.alerts

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import app.alerts.AlertsViewModel
import app.compose.ComposeContentLambda

/** The account's availability alerts (active and past) as the view model holds them. */
@Composable
fun AvailNotificationsAlertsComposeActivity.AlertsScreen(viewModel: AlertsViewModel) {
    val state by viewModel.uiState.collectAsState()
    ComposeContentLambda(19, state, this).invoke(currentComposer, 0)
}
