/*
 * Renders a venue facility's details from the view model's state. One effect loads the facility
 * when the id changes, and another tracks the screen when the name changes. Each optional section
 * appears only when its state field holds data. The back, alert and book taps all go to one action
 * class with different kind values.
 */
package venuedetails

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.compose2.AlertLevel
import app.search.ui2.htmlView
import app.ui2.Banners
import app.ui2.CollapsibleComponents.CollapsibleHtml
import app.ui2.expandableSection
import com.seltalor.r1smobile.R
import com.seltalor.r1smobile.activities.venue.v2.detail.VenueDetailsComposeActivity

/** Details of a venue facility: overview, reservation rules, need to know, getting here and contact. */
@Composable
fun VenueDetailsScreen(venueFacilityId: String, activity: VenueDetailsComposeActivity) {
    val viewModel = activity.viewModel
    // Collecting as State makes each new state from the view model recompose the column.
    val uiState = viewModel.uiState.collectAsState()
    val state = uiState.value
    // Keyed on the id alone, so recompositions do not reload. Only a different facility id does.
    LaunchedEffect(venueFacilityId, block = { FacilityIdAction(viewModel, venueFacilityId, 0)() })
    // Keyed on the name, so tracking runs again when the name changes, for example from empty
    // before the load to the loaded name. It gets the State object, not a snapshot, so it can read
    // the current value.
    LaunchedEffect(state.facilityName, block = TrackScreenSuspendLambda(LocalContext.current, venueFacilityId, uiState, null, 0))
    Column(Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(10.dp)) {
        Row {
            TextButton(onClick = VenueDetailsClickAction(activity, 0)) { Text(stringResource(R.string.back_button)) }
        }
        Text(state.facilityName, fontSize = 20.sp, fontWeight = FontWeight.Bold)
        Text(state.subLabel)
        if (state.alerts.isNotEmpty()) {
            // With 3 alerts the text reads "Alert - 3 alerts for this location."; with none the
            // banner is left out.
            Banners.StatusBanner("Alert - ${state.alerts.size} alerts for this location.", AlertLevel.WARNING,
                Modifier.fillMaxWidth().padding(vertical = 5.dp), onClick = VenueDetailsClickAction(activity, 1))
        }
        // A load error shows above the content but does not hide the sections built from earlier
        // state.
        state.error?.let { Text(it) }
        // The view model chooses the preview, full text and long flag, so this view only switches
        // between them.
        CollapsibleHtml(state.overviewHtmlPreview, state.overviewHtmlFull, state.isOverviewLong, Modifier.padding(vertical = 10.dp))
        if (state.reservationRules.isNotEmpty()) {
            expandableSection(stringResource(R.string.expandable_rules_text)) {
                // Each rule is one row of three equal-width columns: name, limit text and season
                // label.
                state.reservationRules.forEach { rule ->
                    Row(Modifier.fillMaxWidth().padding(vertical = 4.dp)) {
                        Text(rule.name, Modifier.weight(1f))
                        Text(rule.description, Modifier.weight(1f))
                        Text(rule.seasonLabel, Modifier.weight(1f))
                    }
                }
            }
        }
        // A null value hides the section; the view model sets null for an empty need-to-know list.
        state.needToKnowHtml?.let { html ->
            expandableSection(stringResource(R.string.expandable_need_to_know_text)) { htmlView(html = html) }
        }
        state.gettingHere?.let { here ->
            expandableSection(stringResource(R.string.expandable_to_directions_text)) {
                htmlView(html = here.directionsText)
                // Tapping opens the map at the stored coordinates, which are 0.0 when the facility
                // gave none or unreadable ones.
                Text(stringResource(R.string.driving_directions),
                    Modifier.padding(vertical = 5.dp).clickable(onClick = OpenMapAction(activity, here.latitude, here.longitude)))
            }
        }
        state.contactHtml?.let { html ->
            expandableSection(stringResource(R.string.mailing_list)) { htmlView(html = html) }
        }
        // The view model sets this flag only when the facility itself loaded, so a failed facility
        // load leaves no book button.
        if (state.showBookVenueButton) {
            Button(onClick = VenueDetailsClickAction(activity, 2), modifier = Modifier.fillMaxWidth().padding(vertical = 10.dp)) {
                Text(stringResource(R.string.book_now))
            }
        }
    }
}
