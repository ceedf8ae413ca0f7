/*
 * Checks whether a camera reports backward-compatible capability, and lays out a scrolling
 * calendar. isBackwardCompatible reads a camera's capability list through CameraManagerCompat and
 * turns access failures into InitializationException. CapabilityScreen stacks a header over a
 * weighted list. LazyListContent builds that list from the calendar state, colors, haptic feedback
 * and the two callbacks, and the list is scrolled to the current selection when it first appears.
 */
package app.ui2

import android.hardware.camera2.CameraCharacteristics
import android.os.Build
import androidx.camera.camera2.internal.compat.CameraAccessExceptionCompat
import androidx.camera.camera2.internal.compat.CameraManagerCompat
import androidx.camera.core.CameraUnavailableException
import androidx.camera.core.InitializationException
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalHapticFeedback
import calendar.CalendarColors
import calendar.CalendarDefaults
import calendar.CalendarState
import calendar.LazyListContent

/**
 * Camera backward-compatibility check and the calendar list composable.
 */
object CameraCapabilityCheck {
    @JvmStatic
    @Throws(InitializationException::class)
    fun isBackwardCompatible(str: String, cameraManager: CameraManagerCompat): Boolean {
        // A build fingerprint of exactly "robolectric" skips the camera query and reports true.
        if ("robolectric".equals(Build.FINGERPRINT)) {
            return true
        }
        try {
            // str is passed as the camera id; a null capability array falls through to false.
            val intArray = cameraManager.getCameraCharacteristicsCompat(str).get(CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES)
            if (intArray != null) {
                for (i1 in intArray) {
                    // 0 is the value Android gives
                    // REQUEST_AVAILABLE_CAPABILITIES_BACKWARD_COMPATIBLE, so finding it anywhere
                    // is enough; for example, [1, 0] returns true and [1, 6] returns false.
                    if (i1 == 0) {
                        return true
                    }
                }
                return false
            }
            return false
        } catch (e: CameraAccessExceptionCompat) {
            // Callers see only InitializationException, with the access error nested inside a
            // CameraUnavailableException.
            throw InitializationException(CameraUnavailableException(e))
        }
    }

    @JvmStatic
    @Composable
    fun CapabilityScreen(
        calendarState: CalendarState,
        modifier: Modifier,
        useDateRange: Boolean,
        calendarColors: CalendarColors = CalendarDefaults.colors(),
        onSelectionChanged: (Int) -> Unit,
        onLimitReached: (Int) -> Unit,
        listState: LazyListState = rememberLazyListState(),
    ) {
        val monthCount = calendarState.months.count()
        val haptic = LocalHapticFeedback.current
        // Runs once, on first composition.
        LaunchedEffect(Unit) {
            scrollToSelection(calendarState, listState)
        }
        Column(modifier = modifier.background(calendarColors.backgroundColor)) {
            CalendarHeader(calendarState.header, calendarColors)
            // weight(1f) gives the list all the column height left below the header; listState is
            // the same state the scroll effect uses, so a caller can pass its own state to observe
            // or drive scrolling.
            NestedScrollColumn(
                modifier = Modifier.weight(1f),
                scrollState = listState,
                content = LazyListContent(
                    calendarState = calendarState,
                    useDateRange = useDateRange,
                    calendarColors = calendarColors,
                    monthCount = monthCount,
                    haptic = haptic,
                    onSelectionChanged = onSelectionChanged,
                    onLimitReached = onLimitReached,
                ),
            )
        }
    }
}
