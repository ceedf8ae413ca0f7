/*
 * Renders the availability alerts screen: a top bar with back and about actions over a lazy list
 * of alert rows, with the active alerts first and a Past alerts section only when past alerts
 * exist. Each row shows an alert's name, description and start date and reports taps with the
 * alert itself.
 */
package app.ui2

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AccountCircle
import androidx.compose.material.icons.filled.Info
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.availability.alerts.AlertsUiState
import app.components.AppTopBar
import app.theme.LocalAppColors
import com.seltalor.r1smobile.R
import com.seltalor.r1smobile.model.JalmeRelDetail

/** The avatar shown in the home toolbar while the account has no profile picture. */
fun defaultProfileIcon(): ImageVector = Icons.Filled.AccountCircle

/** The account's availability alerts: the active ones, then the past ones; a tap hands the alert to [onAlertClick]. */
@Composable
fun AvailNotificationsAlertsScreen(
    state: AlertsUiState,
    onBack: () -> Unit,
    onAbout: () -> Unit,
    onAlertClick: (Any?) -> Unit,
    showToast: (Any, Any) -> Unit,
    modifier: Modifier? = null,
) {
    val colors = LocalAppColors.current
    // A null modifier falls back to the empty Modifier before fillMaxSize is added.
    Column(modifier = (modifier ?: Modifier).fillMaxSize()) {
        // The trailing lambda adds an info button that runs onAbout.
        AppTopBar(title = stringResource(R.string.availnotifications_alerts_title), showBackButton = true, onBackClick = onBack) {
            IconButton(onClick = onAbout) { Icon(Icons.Filled.Info, contentDescription = "About") }
        }
        LazyColumn(modifier = Modifier.fillMaxSize()) {
            items(state.activeList) { alert -> AlertRow(alert, onAlertClick) }
            // With no inactive alerts, both the header and the past rows are skipped, so an
            // all-active list shows no empty section.
            if (state.inactiveList.isNotEmpty()) {
                item { Text(text = "Past alerts", color = colors.text01, modifier = Modifier.padding(16.dp)) }
                items(state.inactiveList) { alert -> AlertRow(alert, onAlertClick) }
            }
        }
    }
}

@Composable
private fun AlertRow(alert: JalmeRelDetail, onAlertClick: (Any?) -> Unit) {
    val colors = LocalAppColors.current
    // The whole row passes the alert object itself to onAlertClick; because clickable comes before
    // padding, the padded area also responds to taps.
    Column(modifier = Modifier.fillMaxWidth().clickable { onAlertClick(alert) }.padding(16.dp)) {
        // The title falls back from facility name to alert name to nothing, e.g. a null facility
        // name with name "Loop A" shows "Loop A".
        Text(text = alert.facilityName ?: alert.name ?: "", color = colors.text)
        // The description and start date lines are left out when null rather than shown blank.
        alert.description?.let { Text(text = it, color = colors.text01) }
        alert.reservationStartDate?.let { Text(text = it, color = colors.text01) }
    }
    HorizontalDivider(color = colors.divider)
}
