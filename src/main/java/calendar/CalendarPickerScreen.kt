/*
 * Draws a full-screen date picker from a DatePickerViewModel: a top row with cancel and clear, a
 * scrolling list of months, and an apply button at the bottom. The UI state flow decides which
 * buttons are enabled and what the apply label says. The view model's controller holds the months
 * and the selection. The JvmStatic overload adapts two PickerAction callbacks for Java callers.
 */
package calendar

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.seltalor.r1smobile.R

typealias CalendarPickerViewModel = DatePickerViewModel

/** The date picker of a [DatePickerViewModel]: cancel and clear above the months, apply below. */
object CalendarPickerScreen {
    @Composable
    fun render(viewModel: DatePickerViewModel, onCancel: () -> Unit, onApply: () -> Unit) {
        // collectAsState recomposes the picker whenever the view model publishes new state.
        val state by viewModel.uiState.collectAsState()
        val controller = viewModel.controller
        // Reading the counter makes every selection change recompose the months.
        controller.changeCounter.intValue
        // The background holds packed color bits, so it is converted to ULong for the Color
        // constructor.
        val colors = CalendarColorsDefaults.resolveColors(currentComposer)
        val haptic = LocalHapticFeedback.current
        Column(Modifier.fillMaxSize().background(Color(colors.background.toULong()))) {
            Row(Modifier.fillMaxWidth().padding(8.dp), horizontalArrangement = Arrangement.SpaceBetween) {
                TextButton(onClick = onCancel) { Text(stringResource(R.string.calendar_picker_cancel)) }
                // The reset runs before publishState, so any state published then reflects the
                // cleared selection.
                TextButton(
                    onClick = {
                        controller.resetSelection()
                        viewModel.publishState()
                    },
                    enabled = state.canClear,
                ) { Text(stringResource(R.string.camping_dates_clear)) }
            }
            // weight(1f) gives the month list the height left between the top row and the apply
            // button, so apply stays on screen. Both DateClickHandler objects, kinds 0 and 1,
            // report to the same view model.
            LazyColumn(
                modifier = Modifier.weight(1f),
                content = LazyListContent(
                    controller, true, colors, controller.months.size, haptic,
                    DateClickHandler(viewModel, 0), DateClickHandler(viewModel, 1),
                ),
            )
            Button(onClick = onApply, enabled = state.canApply, modifier = Modifier.fillMaxWidth().padding(16.dp)) {
                Text(state.selectButtonText)
            }
        }
    }

    /** The picker as the Java content lambda calls it, with its two [PickerAction]s. */
    @JvmStatic
    @Composable
    fun render(viewModel: DatePickerViewModel, onCancel: PickerAction, onApply: PickerAction) =
        render(viewModel, { onCancel() }, { onApply() })
}
