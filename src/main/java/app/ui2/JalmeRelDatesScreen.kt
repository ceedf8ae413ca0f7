package app.ui2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.actions.invokeComposable
import app.jalmerel.JalmeRelDatesViewModel
import calendar.CalendarColorsDefaults
import calendar.LazyListContent
import com.seltalor.r1smobile.R

/** The availability alert's date picker: one date of the facility's calendar; [onDone] applies it, [onBack] leaves. */
@Composable
fun ExploreContent(viewModel: JalmeRelDatesViewModel, onBack: () -> Unit, onDone: () -> Unit) {
    val state by viewModel.uiState.collectAsState()
    val colors = CalendarColorsDefaults.resolveColors(currentComposer)
    val haptic = LocalHapticFeedback.current
    val calendarState = state.calendarState
    Column(Modifier.fillMaxSize()) {
        Row(Modifier.fillMaxWidth().padding(8.dp), horizontalArrangement = Arrangement.SpaceBetween) {
            TextButton(onClick = onBack) { Text(stringResource(R.string.calendar_picker_cancel)) }
            TextButton(
                onClick = {
                    calendarState?.resetSelection()
                    viewModel.refreshButtons()
                },
                enabled = state.canClear,
            ) { Text(stringResource(R.string.camping_dates_clear)) }
        }
        if (state.showCalendar && calendarState != null) {
            LazyColumn(
                modifier = Modifier.weight(1f),
                content = LazyListContent(
                    calendarState, true, colors, calendarState.months.size, haptic,
                    { viewModel.refreshButtons() }, { viewModel.refreshButtons() },
                ),
            )
        } else {
            Spacer(Modifier.weight(1f))
        }
        Button(onClick = onDone, enabled = state.canApply, modifier = Modifier.fillMaxWidth().padding(16.dp)) {
            Text(state.selectButtonText)
        }
    }
}

/** The date picker from the hand-written screen content. */
fun ExploreContent(viewModel: JalmeRelDatesViewModel, onBack: () -> Unit, onDone: () -> Unit, composer: Composer, changed: Int?) =
    invokeComposable(composer) { ExploreContent(viewModel, onBack, onDone) }
