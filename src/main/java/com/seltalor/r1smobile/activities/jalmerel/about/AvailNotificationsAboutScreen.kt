/*
 * Shows the availability alerts explanation as a title and a body, both taken from string
 * resources. They sit in a padded column that scrolls when the text is longer than the screen.
 */
package com.seltalor.r1smobile.activities.jalmerel.about

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.seltalor.r1smobile.R

/** The about page of availability alerts: what an alert does. */
@Composable
fun AvailNotificationsAboutScreen() {
    // Scroll is applied before padding, so the 16dp inset is part of the scrolled content.
    Column(Modifier.verticalScroll(rememberScrollState()).padding(16.dp)) {
        Text(stringResource(R.string.availnotifications_about_title), style = MaterialTheme.typography.titleLarge)
        // The top padding separates the body from the title.
        Text(stringResource(R.string.availnotifications_about_body), Modifier.padding(top = 12.dp))
    }
}
