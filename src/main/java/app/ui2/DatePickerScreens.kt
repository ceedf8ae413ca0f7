/*
 * Shows a date picker driven by an AvailabilityViewModel. DatePickerScreen collects the view
 * model's selection and availability flows and builds a registry of day-cell plugins from the
 * resolved calendar colours. It sends the starting action once, then passes the view model's
 * calendar selection and a set of callbacks to DatePickerContent, which lays out a header, a
 * title, clear and select buttons and a scrolling list of months. Each user action goes back to
 * the view model as a VenueDateActivityAction through onEvent. The object also holds two routines
 * that write chosen bytes of a Long as hex digit pairs into a byte array, and a hyphen check on a
 * string.
 */
package app.ui2

import com.seltalor.r1smobile.R

import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import app.theme.Dimens
import hex.HexDigits
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalHapticFeedback
import app.availability.AvailabilityViewModel
import app.availability.DayCellRenderer
import app.availability.VenueDateActivityAction
import app.calendar.CalendarListContent
import app.calendar.CalendarState
import app.calendar.CellPluginRegistry
import app.calendar2.DayCellMapper
import app.theme.AppTheme
import app.theme.LocalDimens as LocalTypography
import calendar.CalendarColors
import calendar.CalendarColorsDefaults

object DatePickerScreens {
    /** Writes the hex digits of bytes [startByte] until [endByte] of [value], high byte first, into [dst] at [offset]. */
    @JvmStatic
    fun writeHexDigits(value: Long, dst: ByteArray, offset: Int, startByte: Int, endByte: Int) {
        var at = offset
        for (index in startByte until endByte) {
            // Byte index 0 shifts by 56 bits and takes the highest byte, and index 7 shifts by 0
            // and takes the lowest, so for 0x0123456789ABCDEF index 1 gives 0x23; dst needs 2 *
            // (endByte - startByte) bytes free from offset.
            val byte = (value ushr (56 - index * 8)).toInt() and 0xff
            // The high nibble is written first and then the low one, each as one ASCII byte, so
            // startByte 0 and endByte 2 on the value above write the four bytes "0123".
            dst[at++] = "0123456789abcdef"[byte shr 4].code.toByte()
            dst[at++] = "0123456789abcdef"[byte and 0xf].code.toByte()
        }
    }

    @JvmStatic
    @Composable
    fun DatePickerScreen(viewModel: AvailabilityViewModel, action: VenueDateActivityAction) {
        val state by viewModel.selectionState.collectAsState()
        val calendarState by viewModel.availabilityState.collectAsState()
        val colors = CalendarColorsDefaults.resolveColors(currentComposer)
        // The renderer is rebuilt only when the colours change, and the registry is keyed on the
        // renderer as well, so a new renderer also gives a new registry.
        val markerPlugin = remember(colors) { DayCellRenderer(colors) }
        val registry    = remember(colors, markerPlugin) { CellPluginRegistry(listOf(markerPlugin, DayCellMapper(colors))) }

        // Runs again when the availability state emits a changed value or the renderer is
        // replaced, and copies the view model's current selection into the renderer; calendarState
        // serves here only as a key.
        LaunchedEffect(calendarState, markerPlugin) {
            markerPlugin.state = viewModel.calendarSelection
        }

        // Keyed on Unit, so the starting action is sent once when the screen enters composition
        // and not on each recomposition.
        LaunchedEffect(Unit) {
            viewModel.onEvent(action)
        }

        DatePickerContent(
            viewModel.calendarSelection,
            registry,
            colors,
            state.hasSelection,
            {viewModel.onEvent(VenueDateActivityAction.Cancel) },
            {viewModel.onEvent(VenueDateActivityAction.ClearSelection) },
            { viewModel.onEvent(VenueDateActivityAction.Select) },
            { date: Any -> viewModel.onEvent(VenueDateActivityAction.SelectDate(date))},
            { date: Any -> viewModel.onEvent(VenueDateActivityAction.UnselectDate(date))}
        )
    }

    @Composable
    fun DatePickerContent(
        calendarState: CalendarState,
        registry: CellPluginRegistry,
        colors: CalendarColors,
        hasSelection: Boolean,
        onCancel: () -> Unit,
        onClear: () -> Unit,
        onSelect: () -> Unit,
        onDateSelected: (Any) -> Unit,
        onDateUnselected: (Any) -> Unit
    ) {
        val dimens = LocalTypography.current?:Dimens.default()
        // With a selection, the title matches the select button's label; without one, the title
        // asks for a date.
        val title = if (hasSelection) stringResource(R.string.title_calendar_select)
        else stringResource(R.string.selectDate)
        Scaffold(topBar = { CalendarTopBar(onCancel) }) {
            CalendarScreenBody(dimens, title, hasSelection, onClear, onSelect, calendarState, registry, colors, onDateSelected, onDateUnselected)
        }
    }

    /**
     * A hyphen passes silently, and any other character throws IllegalArgumentException naming the
     * index and the character; an index outside the string fails on the lookup itself.
     */
    fun checkHyphenAt(index: Int, value: String) {
        require(value[index] == '-') { "Expected '-' (hyphen) at index $index, but was '${value[index]}'" }
    }

    // Writes the bytes of value from startIndex to endIndex (big-endian) as hex digit pairs.
    fun formatBytesInto(value: Long, destination: ByteArray, destinationOffset: Int, startIndex: Int, endIndex: Int) {
        var offset = destinationOffset
        // Converts high-first indexes to low-first ones: startIndex 0 and endIndex 2 give
        // byteIndex 7 and lastByteIndex 6, which are the two highest bytes, as in writeHexDigits.
        var byteIndex = 7 - startIndex
        val lastByteIndex = 8 - endIndex
        // When endIndex is not above startIndex, nothing is written: for example, 3 and 3 give
        // byteIndex 4 and lastByteIndex 5.
        if (lastByteIndex <= byteIndex) {
            while (true) {
                val byteValue = (value shr (byteIndex shl 3) and 0xFFL).toInt()
                val hexPair = HexDigits.byteToHexChars[byteValue]
                // The table entry holds the first digit above bit 8 and the second in its low
                // bits, and toByte keeps the low 8 bits of each.
                destination[offset] = (hexPair shr 8).toByte()
                destination[offset + 1] = hexPair.toByte()
                offset += 2
                if (byteIndex == lastByteIndex) {
                    return
                }
                byteIndex--
            }
        }
    }
}

@Composable
private fun Dimens.Companion.default(): Dimens = app.theme.defaultDimens()

/** The picker's top bar: closes the picker with [onCancel]. */
@Composable
private fun CalendarTopBar(onCancel: () -> Unit) = app.ui.compose3.CardComposable.ScreenHeader("", true, onCancel)

/** The picker's title, its clear and select actions, and the months of [calendarState]. */
@Composable
private fun CalendarScreenBody(
    dimens: Dimens,
    title: String,
    hasSelection: Boolean,
    onClear: () -> Unit,
    onSelect: () -> Unit,
    calendarState: CalendarState,
    registry: CellPluginRegistry,
    colors: CalendarColors,
    onDateSelected: (Any) -> Unit,
    onDateUnselected: (Any) -> Unit,
) {
    val haptics = LocalHapticFeedback.current
    Column(modifier = Modifier.fillMaxSize()) {
        Text(text = title, modifier = Modifier.padding(dimens.spacingMedium), color = AppTheme.colors.text01)
        Row(modifier = Modifier.fillMaxWidth().padding(horizontal = dimens.spacingMedium), horizontalArrangement = Arrangement.SpaceBetween) {
            // Both actions stay disabled until a date is selected.
            TextButton(onClick = onClear, enabled = hasSelection) { Text(stringResource(R.string.search_bar_clear)) }
            TextButton(onClick = onSelect, enabled = hasSelection) { Text(stringResource(R.string.title_calendar_select)) }
        }
        LazyColumn(
            modifier = Modifier.weight(1f),
            content = CalendarListContent(calendarState, registry, colors, haptics, onDateSelected, onDateUnselected),
        )
    }
}
