/*
 * Lays out the venue date picker inside the scaffold padding: a toolbar button panel, a divider,
 * the availability calendar in all remaining height, and a bottom action bar. The calendar draws
 * from the shared CalendarState and the plugin registry, and reports picks through onDateSelected
 * and onRangeChanged. The bottom bar's primary button shows the clear label but calls
 * onSearchClick. Its secondary button shows searchButtonText and calls onSubmitClick. Both buttons
 * are enabled or disabled together by searchButtonEnabled.
 */
package app.availability

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.calendar.CalendarState
import app.calendar.CellPluginRegistry
import app.search.ui2.FilterBottomBar
import app.theme.Dimens
import app.theme.ThemeProvider
import app.ui2.AvailabilityCalendar
import app.ui2.ToolbarButtons
import calendar.CalendarColors
import java.util.Date
import com.seltalor.r1smobile.R

/** Scaffold body: toolbar buttons + month calendar; bottom bar with a primary and a secondary action. */
class VenueDatesScreen(
    val dimens: Dimens,
    val searchButtonText: String,
    val searchButtonEnabled: Boolean,
    val onSearchClick: Function0<Unit>,
    val onSubmitClick: Function0<Unit>,
    val selection: CalendarState,
    val calendarConfig: CellPluginRegistry,
    val colors: CalendarColors,
    val onDateSelected: Function1<Date, Unit>,
    val onRangeChanged: Function1<Date, Unit>,
) {
    @Composable
    operator fun invoke(paddingValues: PaddingValues) {
        // The padding is applied before the background, so the theme's default background fills
        // only the area inside the scaffold padding.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues)
                .background(ThemeProvider.typography.current.defaultBackground),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            ToolbarButtons.ButtonPanel(modifier = null)
            HorizontalDivider(color = ThemeProvider.typography.current.border)
            // weight(1f) gives this box the height left over after the panel, divider and bottom
            // bar are measured, which keeps the action bar at the bottom. The padding covers the
            // sides and bottom only, so the calendar sits directly under the divider.
            Box(
                modifier = Modifier
                    .weight(1f)
                    .fillMaxWidth()
                    .padding(start = dimens.spacingSmall, end = dimens.spacingSmall, bottom = dimens.spacingSmall),
                contentAlignment = Alignment.TopStart,
            ) {
                // The calendar fills the padded box, so its size follows the screen height rather
                // than its own content.
                AvailabilityCalendar(
                    selection = selection,
                    calendarConfig = calendarConfig,
                    modifier = Modifier.fillMaxSize(),
                    colors = colors,
                    onDateSelected = onDateSelected,
                    onRangeChanged = onRangeChanged,
                )
            }
            FilterBottomBar.FilterActionBar(
                primaryText = stringResource(R.string.clear_button_label),
                secondaryText = searchButtonText,
                primaryActionEnabled = searchButtonEnabled,
                secondaryActionEnabled = searchButtonEnabled,
                onPrimaryAction = onSearchClick,
                onSecondaryAction = onSubmitClick,
            )
        }
    }
}
