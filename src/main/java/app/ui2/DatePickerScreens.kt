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

object DatePickerScreens {

    @Composable
    fun DatePickerScreen(viewModel: AvailabilityViewModel, action: VenueDateActivityAction) {
        val state by viewModel.selectionState.collectAsState()
        val calendarState by viewModel.availabilityState.collectAsState()
        val colors = CalendarColorsDefaults.resolveColors()
        val markerPlugin = remember(colors) { DayCellRenderer(colors) }
        // The registry is rebuilt whenever colors or markerPlugin change, and markerPlugin is
        // listed first.
        val registry    = remember(colors, markerPlugin) { CellPluginRegistry(listOf(markerPlugin, DayCellMapper(colors))) }

        // Re-runs when the availability state changes or the plugin is recreated, pushing the
        // current selection into the renderer.
        LaunchedEffect(calendarState, markerPlugin) {
            markerPlugin.state = viewModel.calendarSelection
        }

        // The Unit key dispatches the initial action once on entering composition, not on
        // recomposition.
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
        // Falls back to Dimens.default() when no value is provided.
        val dimens = LocalTypography.current?:Dimens.default()
        val title = if (hasSelection) stringResource(R.string.title_calendar_select)
        else stringResource(R.string.selectDate)
        Scaffold(topBar = { CalendarTopBar(onCancel) }) {
            CalendarScreenBody(dimens, title, hasSelection, onClear, onSelect, calendarState, registry, colors, onDateSelected, onDateUnselected)
        }
    }

    fun checkHyphenAt(index: Int, value: String) {
        // An index outside value throws StringIndexOutOfBoundsException before the require check
        // runs.
        require(value[index] == '-') { "Expected '-' (hyphen) at index $index, but was '${value[index]}'" }
    }

    // Writes the bytes of value from startIndex to endIndex (big-endian) as hex digit pairs.
    fun formatBytesInto(value: Long, destination: ByteArray, destinationOffset: Int, startIndex: Int, endIndex: Int) {
        var offset = destinationOffset
        // Indexes count bytes from the most significant byte. For startIndex 0 and endIndex 2,
        // bytes 7 and 6 are written as four characters. The destination needs 2 * (endIndex -
        // startIndex) free slots from the offset.
        var byteIndex = 7 - startIndex
        val lastByteIndex = 8 - endIndex
        // Nothing is written when endIndex <= startIndex.
        if (lastByteIndex <= byteIndex) {
            while (true) {
                val byteValue = (value shr (byteIndex shl 3) and 0xFFL).toInt()
                val hexPair = HexDigits.byteToHexChars[byteValue]
                // The upper byte of hexPair is written first, then its lower byte.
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
