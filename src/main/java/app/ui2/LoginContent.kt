/*
 * Shows a venue details screen in Jetpack Compose. BindViewModel collects the view model's UI
 * state, ties loading to the ON_RESUME lifecycle event, reports a screen view once a facility name
 * is known, and hands state and callbacks to LoginForm. LoginForm draws a back header, a
 * pull-to-refresh scrolling body and an optional booking row, and keeps four expand/collapse flags
 * in saveable state. The private helpers at the end map the names used here onto the view model,
 * the state, the tracking utility and AlertScreens composables; loading and refreshing both call
 * loadVenueFacility with the same id.
 */
@file:Suppress("EXPOSED_PARAMETER_TYPE")

package app.ui2

import com.seltalor.r1smobile.R

import android.app.Activity
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.Lifecycle
import app.search.ui2.AppTheme
import app.theme.HtmlText
import app.theme.IconResources
import app.theme.ThemeProvider
import app.ui.compose3.CardComposable
import android.content.Context
import com.seltalor.r1smobile.model.Alert
import venuedetails.VenueReservationRuleRow
import venuedetails.VenueDetailsClickAction
import venuedetails.VenueDetailsUiState
import venuedetails.VenueDetailsViewModel

/**
 * Venue details content: header, alerts, overview and the expandable
 * information sections, with pull-to-refresh.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun LoginForm(
  uiState: VenueDetailsUiState,
  onBack: VenueDetailsClickAction,
  onAlertDismiss: VenueDetailsClickAction,
  onBookVenue: VenueDetailsClickAction,
  onRefresh: () -> Unit
) {
  val reservationRules = uiState.reservationRules
  val isOverviewLong = uiState.isOverviewLong
  val overviewHtmlPreview = uiState.overviewHtmlPreview
  val overviewHtmlFull = uiState.overviewHtmlFull
  // Null when the composition's context is not an Activity; the directions section then falls back
  // to plain HTML text.
  val activity = LocalContext.current as? Activity
  // This flag opens no dialog: it only picks preview or full overview HTML and drives the show
  // more/less toggle. rememberSaveable keeps it across configuration changes.
  val showOverviewDialog = rememberSaveable { mutableStateOf(false) }
  // General, rules and reservation-info flags are independent saveable booleans; the rules flag
  // only has an effect while the general flag is true.
  val generalInfoExpanded = rememberSaveable { mutableStateOf(false) }
  val sectionDataExpanded = rememberSaveable { mutableStateOf(false) }
  val venueDetailsExpanded = rememberSaveable { mutableStateOf(false) }
  // Shows the indicator while uiState.isRefreshing is true and calls onRefresh when the user pulls
  // far enough.
  val pullRefreshState = rememberPullRefreshState(uiState.isRefreshing, onRefresh)
  val scrollState = rememberScrollState()

  // Main container
  Column(
      modifier = Modifier
          .fillMaxSize()
          .background(AppTheme.colors().background)
  ) {
    // Resolves to the private invoke operator at the end of this file, which passes onBack on as
    // onClick.
    CardComposable(
        text = stringResource(id = R.string.venue_details_title),
        onBackClick = onBack
    )
    // Content area
    Box(
        modifier = Modifier
            .weight(1f)
            .fillMaxWidth()
    ) {
      // pullRefresh sits on the Box around the scrolling Column, so the column's overscroll at the
      // top feeds the pull gesture; the indicator is a sibling drawn above the content.
      Box(
          modifier = Modifier
              .fillMaxSize()
              .pullRefresh(pullRefreshState)
      ) {
        Column(
          modifier = Modifier
              .fillMaxSize()
              .verticalScroll(scrollState)
              .padding(bottom = 8.dp)
        ) {
          // The spinner only replaces content on a first load: with isLoading true and
          // facilityName "Court 3", the existing content stays and only the pull indicator
          // reflects refreshing.
          if (uiState.isLoading && uiState.facilityName.isEmpty()) {
            Box(
                contentAlignment = Alignment.Center,
                modifier = Modifier
                    .fillMaxWidth()
                    .height(200.dp)
            ) {
              CircularProgressIndicator(color = AppTheme.colors().progressIndicator)
            }
          } else {
            val error = uiState.error
            // An error is shown above the content, not in place of it, so stale data stays
            // visible.
            if (error != null) {
              Text(
                  text = error,
                  color = AppTheme.colors().error,
                  fontSize = 14.sp,
                  modifier = Modifier
                      .fillMaxWidth()
                      .padding(
                          horizontal = AppTheme.dimens().paddingLarge,
                          vertical = AppTheme.dimens().paddingMedium
                      )
              )
            }
            AlertList(
                alerts = uiState.alerts, onDismiss = onAlertDismiss
            )
            Text(
                text = uiState.facilityName,
                color = AppTheme.colors().textPrimary,
                fontSize = 16.sp,
                maxLines = 1,
                modifier = Modifier
                    .padding(horizontal = AppTheme.dimens().paddingLarge)
                    .padding(top = AppTheme.dimens().paddingLarge)
            )
            Text(
                text = uiState.subLabel,
                color = AppTheme.colors().textSecondary,
                fontSize = 12.sp,
                maxLines = 1,
                modifier = Modifier
                    .padding(horizontal = AppTheme.dimens().paddingLarge)
                    .padding(top = 4.dp)
            )
            // The overview block appears if either HTML string has non-whitespace text.
            if (overviewHtmlFull.isNotBlank() || overviewHtmlPreview.isNotBlank()) {
              // Preview is shown only when the overview is long and collapsed; if isOverviewLong
              // is false the full HTML is always used, even when a preview exists.
              HtmlText(
                  html = if (isOverviewLong && !showOverviewDialog.value) overviewHtmlPreview
                  else overviewHtmlFull,
                  modifier = Modifier
                      .padding(horizontal = AppTheme.dimens().paddingLarge)
                      .padding(top = AppTheme.dimens().paddingMedium)
              )
              if (isOverviewLong) {
                // Reuses PasswordToggle as a show more/less control; short overviews get no
                // toggle.
                PasswordToggle(
                    showPassword = showOverviewDialog.value,
                    onToggle = { showOverviewDialog.value = !showOverviewDialog.value }
                )
              }
            }
            Spacer(modifier = Modifier.height(AppTheme.dimens().paddingMedium))
            ToggleCard(
                title = stringResource(id = R.string.venue_details_general),
                expanded = generalInfoExpanded.value,
                onToggle = { generalInfoExpanded.value = !generalInfoExpanded.value }
            )
            // With no reservation rules, expanding the general card shows nothing beneath it.
            if (generalInfoExpanded.value && !reservationRules.isEmpty()) {
              NestedToggleCard(
                  title = stringResource(id = R.string.venue_details_rules),
                  expanded = sectionDataExpanded.value,
                  onToggle = { sectionDataExpanded.value = !sectionDataExpanded.value }
              )
              if (sectionDataExpanded.value) {
                RuleList(rules = reservationRules)
              }
            }
            ToggleCard(
                title = stringResource(id = R.string.venue_details_reservation_info),
                expanded = venueDetailsExpanded.value,
                onToggle = { venueDetailsExpanded.value = !venueDetailsExpanded.value }
            )
            // Each subsection below is shown only when its value is non-null, so an expanded card
            // may be empty.
            if (venueDetailsExpanded.value) {
              val needToKnowHtml = uiState.needToKnowHtml
              if (needToKnowHtml != null) {
                SectionHeader(
                    title = stringResource(id = R.string.need_to_know)
                )
                HtmlText(
                    html = needToKnowHtml,
                    modifier = Modifier.padding(AppTheme.dimens().paddingLarge)
                )
              }
              val gettingHere = uiState.gettingHere
              if (gettingHere != null) {
                val directionsText = gettingHere.directionsText
                SectionHeader(
                    title = stringResource(id = R.string.directions)
                )
                // The directions card needs an Activity; without one the directions text is shown
                // with no padding.
                if (activity != null) {
                  directionsCard(
                      directionsText = directionsText,
                      lat = gettingHere.latitude,
                      lng = gettingHere.longitude,
                      context = activity,
                      modifier = Modifier.padding(horizontal = AppTheme.dimens().paddingLarge)
                  )
                } else {
                  HtmlText(html = directionsText)
                }
              }
              val contactHtml = uiState.contactHtml
              if (contactHtml != null) {
                SectionHeader(
                    title = stringResource(id = R.string.contact_info)
                )
                HtmlText(
                    html = contactHtml,
                    modifier = Modifier.padding(AppTheme.dimens().paddingLarge),
                    isParagraph = true
                )
              }
            }
            // Extra 50 dp at the end of the scroll so the last section is not flush with the
            // bottom edge.
            Spacer(modifier = Modifier.height(50.dp))
          }
        }
        // Aligned to the top centre of the refresh Box and drawn after the Column, so it overlays
        // the content.
        PullRefreshIndicator(
            refreshing = uiState.isRefreshing,
            state = pullRefreshState,
            modifier = Modifier.align(Alignment.TopCenter)
        )
      }
    }
    // Placed outside the weighted content Box, so the booking row stays fixed below the scrolling
    // area.
    if (uiState.showBookButton) {
      actionButtonRow(onBookVenue)
    }
  }
}

/**
 * Row toggles on click: the arrow points up and the text reads show less when showPassword is
 * true, otherwise down and show more. Start padding comes from the icon loader in composition, or
 * from IconResources.loadIcons() when none is provided.
 */
@Composable
fun PasswordToggle(
  showPassword: Boolean, onToggle: () -> Unit, modifier: Modifier = Modifier
) {
  Row(
      verticalAlignment = Alignment.CenterVertically,
      modifier = modifier
          .clickable(onClick = onToggle)
          .padding(
              start = (IconResources.iconLoader.current
                  ?: IconResources.loadIcons()).spacingMedium,
              top = 4.dp
          )
  ) {
    Icon(
        painter = painterResource(
            id = if (showPassword) R.drawable.ic_arrow_up else R.drawable.ic_arrow_down
        ),
        contentDescription = null,
        tint = ThemeProvider.localColors.current.accent
    )
    Text(
        text = stringResource(
            id = if (showPassword) R.string.show_less else R.string.show_more
        ),
        modifier = Modifier.padding(start = 4.dp),
        color = ThemeProvider.localColors.current.accent,
        fontSize = 14.sp
    )
  }
}

/**
 * Shows the venue details of [facilityId] from the state of [viewModel].
 */
@Composable
fun BindViewModel(
  facilityId: String,
  viewModel: VenueDetailsViewModel,
  onBack: VenueDetailsClickAction,
  onAlertDismiss: VenueDetailsClickAction,
  onBookVenue: VenueDetailsClickAction
) {
  // Each new state emitted by the view model recomposes this screen.
  val uiState by viewModel.uiState.collectAsState()

  val context = LocalContext.current
  // The block loads facilityId through the view model and is registered for ON_RESUME.
  OnLifecycleEvent(Lifecycle.Event.ON_RESUME) {
    viewModel.load(facilityId)
  }

  // Tracking re-runs whenever the name, sub-label or id changes, and is skipped while the name is
  // still empty.
  LaunchedEffect(
      uiState.facilityName, uiState.subLabel, facilityId
  ) {
    // uiState is read when the effect launches; changes to fields other than the three keys do not
    // re-track.
    if (uiState.facilityName.isNotEmpty()) {
      trackScreen(context, facilityId, uiState)
    }
  }

  // Pull-to-refresh calls refresh, which runs the same loadVenueFacility call as loading.
  LoginForm(
      uiState = uiState,
      onBack = onBack,
      onAlertDismiss = onAlertDismiss,
      onBookVenue = onBookVenue,
      onRefresh = { viewModel.refresh(facilityId) }
  )
}

// The venue details content's parts under the names the screen above calls them.

private fun VenueDetailsViewModel.load(facilityId: String) = loadVenueFacility(facilityId)

/**
 * Identical to load; whether isRefreshing or isLoading is set during it is up to
 * loadVenueFacility.
 */
private fun VenueDetailsViewModel.refresh(facilityId: String) = loadVenueFacility(facilityId)

/**
 * Maps the name used above onto the state's showBookVenueButton.
 */
private val VenueDetailsUiState.showBookButton: Boolean get() = showBookVenueButton

/**
 * Passes name and sub-label positionally and the id as a named argument.
 */
private fun trackScreen(context: Context, facilityId: String, state: VenueDetailsUiState) =
    com.seltalor.r1smobile.utilities.trackScreen(context, state.facilityName, state.subLabel, facilityId = facilityId)

@Composable
private fun AlertList(alerts: List<Alert>, onDismiss: () -> Unit) = AlertScreens.AlertList(alerts, onDismiss)

@Composable
private fun ToggleCard(title: String, expanded: Boolean, onToggle: () -> Unit) = AlertScreens.ToggleCard(title, expanded, onToggle)

@Composable
private fun NestedToggleCard(title: String, expanded: Boolean, onToggle: () -> Unit) = AlertScreens.ToggleRow(title, expanded, onToggle)

@Composable
private fun RuleList(rules: List<VenueReservationRuleRow>) = AlertScreens.RuleList(rules)

@Composable
private fun SectionHeader(title: String) = AlertScreens.SectionHeader(title)

@Composable
private fun directionsCard(directionsText: String, lat: Double, lng: Double, context: Activity, modifier: Modifier) =
    AlertScreens.DirectionsCard(directionsText, lat, lng, context, modifier)

@Composable
private fun actionButtonRow(action: VenueDetailsClickAction) = AlertScreens.ActionButtonRow(action)

/**
 * Lets the header be called with onBackClick while forwarding it as onClick.
 */
@Composable
private operator fun app.ui.compose3.CardComposable.invoke(text: String, onBackClick: () -> Unit) = invoke(text, onClick = onBackClick)
