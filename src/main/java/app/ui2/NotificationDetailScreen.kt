/*
 * Renders the availability alerts screen in Compose: a top bar, an active/inactive tab switch, and
 * a pull-to-refresh list of alert rows, all driven by the state holder's uiState flow. On first
 * composition the screen asks the holder to load alerts and starts collecting delete events,
 * turning each event into a toast. A row's delete action only stores that row, and the confirm
 * dialog then calls deleteAlert and clears it, so every delete started from a row passes through
 * the dialog. The file also holds helpers that turn a font size into pixels and set color and size
 * spans on a Spannable.
 */
package app.ui2

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.availability.alerts.AlertsStateHolder
import app.availability.alerts.FilterLabelContext
import app.components.AppTopBar
import app.theme.LocalAppColors
import app.theme.LocalDimensions
import app.theme.defaultDimensions
import com.seltalor.r1smobile.R
import com.seltalor.r1smobile.model.JalmeRelDetail
import com.seltalor.r1smobile.utilities.isDarkSystemEnabled
import kotlin.math.roundToInt

object NotificationDetailScreen {

    /**
     * The opt-in covers the material pull-refresh API used further down.
     */
    @OptIn(ExperimentalMaterialApi::class)
    @Composable
    fun showNotificationDetail(
        stateHolder: AlertsStateHolder,
        onBackClick: () -> Unit,
        onHelpClick: () -> Unit,
        onEditAlert: (JalmeRelDetail) -> Unit,
        onShowToast: (String, Boolean) -> Unit,
        modifier: Modifier = Modifier
    ) {
        // Recomposes whenever uiState emits; the lists, the refresh flag and the empty check below
        // all read this snapshot.
        val state by stateHolder.uiState.collectAsState()
        // Falls back to defaultDimensions when the composition provides none.
        val dimensions = LocalDimensions.current ?: defaultDimensions()
        val colors = LocalAppColors.current
        // 0 means the active tab and 1 the inactive tab; this value picks both the list and the
        // empty message further down.
        var selectedTab by remember { mutableIntStateOf(0) }
        // Holds the alert awaiting delete confirmation; a non-null value shows the dialog, and
        // every dialog button or dismissal sets it back to null.
        var selectedDetailAction by remember { mutableStateOf<JalmeRelDetail?>(null) }
        
        // Keyed on Unit, so loadAlerts runs once when the screen enters composition, not on each
        // recomposition.
        LaunchedEffect(Unit) {
            stateHolder.loadAlerts()
        }
        
        // Both strings are read here because stringResource is composable and cannot be called
        // inside the collect lambda below.
        val alertDeletedMessage = stringResource(R.string.alert_deleted)
        val alertDeleteFailedMessage = stringResource(R.string.alert_delete_failed)
        // Collects for as long as the screen stays composed: true shows the deleted message, false
        // shows the failure message, and the same flag is passed to onShowToast.
        LaunchedEffect(Unit) {
            stateHolder.deleteEvents.collect { deleted ->
                onShowToast(if (deleted) alertDeletedMessage else alertDeleteFailedMessage, deleted)
            }
        }
        
        // Copied to a local val so the non-null smart cast holds inside the dialog lambdas.
        val detail = selectedDetailAction
        if (detail != null) {
            // Confirm deletes the stored alert and then closes the dialog; cancel and outside taps
            // only close it.
            AlertDialog(
                onDismissRequest = { selectedDetailAction = null },
                confirmButton = {
                    TextButton(onClick = {
                        stateHolder.deleteAlert(detail)
                        selectedDetailAction = null
                    }) {
                        Text(text = stringResource(R.string.delete), color = colors.primary)
                    }
                },
                dismissButton = {
                    TextButton(onClick = { selectedDetailAction = null }) {
                        Text(text = stringResource(R.string.cancel), color = colors.primary)
                    }
                },
                title = { Text(text = stringResource(R.string.delete_alert_title)) },
                text = { Text(text = stringResource(R.string.delete_alert_message)) }
            )
        }
        // Rebuilt on each recomposition and handed unchanged to every row.
        val labelContext = FilterLabelContext(
            stringResource(R.string.no_alerts),
            stringResource(R.string.confirm_delete_alert_title)
        )
        
        Column(
            modifier = Modifier.fillMaxSize().background(color = colors.background),
            horizontalAlignment = Alignment.Start
        ) {
            AppTopBar(
                title = stringResource(R.string.availability_alerts_title),
                showBackButton = true,
                onBackClick = onBackClick,
                actions = {
                    IconButton(onClick = onHelpClick) {
                        Icon(
                            painter = painterResource(R.drawable.ic_help),
                            contentDescription = "About",
                            tint = colors.primary
                        )
                    }
                }
            )
            
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(0.dp)
            ) {
                // Taps are handled by the clickable in the modifier, placed before the padding so
                // the padded area is tappable too.
                TabItem.TabRow(
                    text = stringResource(R.string.active_label),
                    selected = selectedTab == 0,
                    modifier = Modifier.weight(1f).clickable { selectedTab = 0 }.padding(dimensions.spacingMedium),
                    onClick = { selectedTab = 0 }
                )
                TabItem.TabRow(
                    text = stringResource(R.string.inactive_label),
                    selected = selectedTab == 1,
                    modifier = Modifier.weight(1f).clickable { selectedTab = 1 }.padding(dimensions.spacingMedium),
                    onClick = { selectedTab = 1 }
                )
            }
            HorizontalDivider(thickness = 1.dp, color = colors.divider)
            
            // For example, with selectedTab 1 the inactive list is chosen; if it is empty, the
            // placeholder column is shown instead of the LazyColumn.
            val listToShow = if (selectedTab == 0) state.activeList else state.inactiveList
            
            val emptyMessage = if (selectedTab == 0) {
                stringResource(R.string.label_create_interval)
            } else {
                stringResource(R.string.toast_new_reservation)
            }
            
            // Chooses the placeholder drawable by system dark mode: ic_arrow_forward when dark,
            // ic_arrow_right otherwise.
            val contentType = if (isDarkSystemEnabled()) {
                R.drawable.ic_arrow_forward
            } else {
                R.drawable.ic_arrow_right
            }
            
            // The indicator shows while state.isRefreshing is true; a pull calls refresh on the
            // holder, and the indicator keeps showing until uiState reports isRefreshing as false.
            val pullRefreshState = rememberPullRefreshState(
                refreshing = state.isRefreshing,
                onRefresh = { stateHolder.refresh() }
            )
            
            // The pullRefresh modifier sits on the Box that wraps both the empty placeholder and
            // the list.
            Box(modifier = Modifier.fillMaxSize().pullRefresh(pullRefreshState)) {
                if (listToShow.isEmpty()) {
                    Column(
                        modifier = Modifier.fillMaxSize().padding(dimensions.spacingLarge),
                        verticalArrangement = Arrangement.Center,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        Image(
                            painter = painterResource(contentType),
                            contentDescription = null,
                            modifier = Modifier.size(262.dp)
                        )
                        Text(
                            text = emptyMessage,
                            modifier = Modifier.padding(top = dimensions.spacingMedium),
                            color = colors.textSecondary,
                            fontSize = 16.sp,
                            fontWeight = FontWeight.Normal,
                            fontFamily = FontFamily.Default
                        )
                    }
                } else {
                    // The 100.dp bottom padding leaves room after the last row.
                    LazyColumn(
                        modifier = Modifier.fillMaxSize(),
                        contentPadding = PaddingValues(top = dimensions.spacingSmall, bottom = 100.dp),
                        verticalArrangement = Arrangement.spacedBy(0.dp)
                    ) {
                        // A row's delete only records its notification, which opens the
                        // confirmation dialog above.
                        items(listToShow) { notification ->
                            app.availability.alerts.JalmeRelItem.jalmeRelItem(
                                notification = notification,
                                labels = labelContext,
                                onEdit = onEditAlert,
                                onDelete = { selectedDetailAction = notification }
                            )
                        }
                    }
                }
                // Drawn last in the Box so it lies over the content, centred at the top.
                PullRefreshIndicator(
                    refreshing = state.isRefreshing,
                    state = pullRefreshState,
                    modifier = Modifier.align(Alignment.TopCenter),
                    contentColor = colors.primary
                )
            }
        }
    }
    
    /**
     * Returns a pixel size for fontSize measured against scale, or NaN for units other than sp and
     * em.
     */
    fun calcPx(fontSize: androidx.compose.ui.unit.TextUnit, scale: Float, density: androidx.compose.ui.unit.Density): Float {
        val multiplier = if (fontSize.isSp) {
            // At a fontScale of 1.05 or below, the size converts straight to pixels and scale is
            // ignored; for example, 16sp at density 2 and fontScale 1.0 gives 32.
            if (!(density.fontScale > 1.05)) return with(density) { fontSize.toPx() }
            // Assuming linear scaling, with density 2, fontScale 1.3 and scale 10, 10px is about
            // 3.85sp. So 16sp gives 16 / 3.85 * 10 ≈ 41.6, which is 16 × 2 × 1.3.
            fontSize.value / with(density) { scale.toSp() }.value
        } else if (fontSize.isEm) {
            // For em the value is a plain factor of scale, so 1.5em with scale 10 gives 15.
            fontSize.value
        } else {
            // Any other unit, such as Unspecified, gives NaN, and NaN times scale stays NaN.
            Float.NaN
        }
        return multiplier * scale
    }
    
    /**
     * Adds a foreground color span from start until end unless the color is Unspecified; with
     * SPAN_EXCLUSIVE_EXCLUSIVE, text inserted at either edge does not take the color.
     */
    fun applyFontSpans(spannable: android.text.Spannable, color: androidx.compose.ui.graphics.Color, start: Int, end: Int) {
        if (color != androidx.compose.ui.graphics.Color.Unspecified) {
            spannable.setSpan(android.text.style.ForegroundColorSpan(color.toArgb()), start, end, android.text.Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }
    
    /**
     * An sp size becomes a rounded absolute pixel span using the density passed as scale, an em
     * size becomes a relative span by the same factor, and any other unit adds no span.
     */
    fun applyAutoLinkSpan(spannable: android.text.Spannable, fontSize: androidx.compose.ui.unit.TextUnit, scale: androidx.compose.ui.unit.Density, start: Int, end: Int) {
        if (fontSize.isSp) {
            val pixels = with(scale) { fontSize.toPx() }
            // The false flag marks the size as pixels rather than dips; for example, 14sp at
            // density 3 and fontScale 1 gives 42.
            spannable.setSpan(android.text.style.AbsoluteSizeSpan(pixels.roundToInt(), false), start, end, android.text.Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        } else if (fontSize.isEm) {
            spannable.setSpan(android.text.style.RelativeSizeSpan(fontSize.value), start, end, android.text.Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }
}

/** The two labels the alert rows read, under the names the screen passes them. */
private fun FilterLabelContext(moreFilters: String, lessFilters: String) =
    app.availability.alerts.FilterLabelContext(moreFilters = moreFilters, lessFilters = lessFilters)

/** A tab of the active/inactive switch above the alerts. */
private object TabItem {
    // Draws the label centred in the box the modifier describes, in accent color and bold when
    // selected, otherwise in secondary color and normal weight.
    @Composable
    fun TabRow(text: String, selected: Boolean, modifier: Modifier, onClick: () -> Unit) {
        val colors = LocalAppColors.current
        Box(modifier = modifier, contentAlignment = Alignment.Center) {
            Text(
                text = text,
                color = if (selected) colors.accent else colors.textSecondary,
                fontWeight = if (selected) FontWeight.Bold else FontWeight.Normal,
            )
        }
    }
}
