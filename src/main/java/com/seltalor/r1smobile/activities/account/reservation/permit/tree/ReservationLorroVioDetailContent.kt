/*
 * Shows a tree permit reservation as a scrolling column fed by the given view model's UI state. A
 * launched effect runs ShareActionTask kind 1 once per reservationId. The state then drives the
 * spinner, error text, dates and payment lines. The bottom buttons open the permit PDF, dispatch
 * to the permit details page, and share a link built from the configured external URL and the
 * location id.
 */
package com.seltalor.r1smobile.activities.account.reservation.permit.tree

import android.view.Gravity
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.lorrovio.detail.PermitDownloadAction
import app.lorrovio.detail.PermitShareAction
import app.lorrovio.detail.ReservationLorroVioDetailViewModel
import app.lorrovio.detail.ShareActionTask
import app.lorrovio.detail.UiActionDispatcher
import app.pdf2.createPdfIntent
import com.seltalor.r1smobile.api.configuration

/** The detail of tree-permit reservation [reservationId]: dates, payment summary, the permit PDF, the permit page and sharing. */
@Composable
fun ReservationLorroVioDetailContent(
    reservationId: String,
    viewModel: ReservationLorroVioDetailViewModel,
    navControl: ReservationLorroVioDetailComposeActivity,
) {
    val state by viewModel.uiState.collectAsStateWithLifecycle()
    // Keyed on reservationId, so the task reruns only when the id changes, not on every
    // recomposition.
    LaunchedEffect(reservationId) { ShareActionTask(viewModel, reservationId, 1).invoke() }
    Column(Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(16.dp)) {
        TextButton(onClick = { navControl.finish() }) { Text("Back") }
        if (state.isLoading) CircularProgressIndicator()
        state.error?.let { Text(it, color = MaterialTheme.colorScheme.error) }
        Text(state.screenMainName, style = MaterialTheme.typography.titleLarge)
        Text(state.screenSubName)
        Text("${state.startDate} - ${state.validThrough}")
        // a "<b>" in a row's text marks the bold total row
        state.paymentSummary.forEach {
            val text = it.text.orEmpty()
            // Rows aligned with Gravity.END are right-aligned and all others left-aligned. The
            // tags are stripped for display, but their presence sets bold, so "<b>Total</b>" shows
            // as a bold "Total".
            Text(text.replace("<b>", "").replace("</b>", ""), Modifier.fillMaxWidth(), textAlign = if (it.gravity == Gravity.END) TextAlign.End else TextAlign.Start,
                fontWeight = if ("<b>" in text) FontWeight.Bold else FontWeight.Normal)
        }
        Row {
            // The download action supplies a name and a URL; nulls become empty strings before the
            // PDF intent is built and started.
            Button(onClick = PermitDownloadAction(state, { name, url -> navControl.startActivity(createPdfIntent(name.orEmpty(), url.orEmpty(), navControl, null)) }, 0)) {
                Text("View permit")
            }
            TextButton(onClick = { UiActionDispatcher(0, state, PermitShareAction(navControl, 0)).invoke() }) { Text("Permit details") }
            // The shared link is EXTERNAL_URL followed by /tree-permits/ and the location id, so
            // id 42 gives EXTERNAL_URL/tree-permits/42.
            TextButton(onClick = {
                PermitShareAction(navControl, 1).invoke(configuration.EXTERNAL_URL + "/tree-permits/" + state.orderReservation?.locationId)
            }) { Text("Share") }
        }
    }
}
