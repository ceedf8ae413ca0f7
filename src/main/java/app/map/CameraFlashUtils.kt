/*
 * Renders a preview overlay and checks whether a camera reports a flash unit. renderWithContent
 * lays out the caller's content and then calls renderState. renderState draws PreviewContent only
 * while the view model's status is a ReadyStatus. In edit mode the surrounding Box also passes
 * pointer gestures to the view model. hasFlashUnit reads FLASH_INFO_AVAILABLE and answers false
 * when the key is missing or reading it throws BufferUnderflowException, and it logs at a
 * different level depending on whether the device carries the known quirk.
 */
package app.map

import android.hardware.camera2.CameraCharacteristics
import android.os.Build
import androidx.camera.camera2.internal.compat.quirk.FlashAvailabilityBufferUnderflowQuirk
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import app.cameracompat.CharacteristicsReader
import app.display.DisplayOptions
import app.preview.PreviewContent
import app.preview.PreviewGestures
import app.preview.PreviewRenderer
import app.preview.PreviewState
import app.preview.ReadyStatus
import app.quirks.DeviceQuirks
import app.ui2.CameraLog
import app.ui2.SourceResolver
import app.venue.ui.RefreshListener
import java.nio.BufferUnderflowException

object CameraFlashUtils {

    // The modifier is not applied; only the ready state is rendered.
    @Composable
    @JvmStatic
    fun renderState(
        viewModel: PreviewState,
        onClick: () -> Unit,
        modifier: Modifier?,
        boundsProvider: DisplayOptions
    ) {
        val state = viewModel.status.value
        // Any status other than ReadyStatus renders nothing, so the overlay simply disappears from
        // composition.
        if (state !is ReadyStatus) return
        // The renderer is keyed on the ready state object, so it is rebuilt only when a different
        // state arrives, not on every recomposition.
        val renderer = remember(state) {
            PreviewRenderer(SourceResolver.resolve(state.source))
        }
        PreviewContent(
            renderer,
            onClick,
            boundsProvider
        )
    }

    @Composable
    @JvmStatic
    fun renderWithContent(
        viewModel: PreviewState,
        onClick: () -> Unit,
        boundsProvider: DisplayOptions,
        modifier: Modifier,
        isEditMode: Boolean,
        content: @Composable () -> Unit
    ) {
        // propagateMinConstraints passes the Box's minimum size to both children, so the content
        // and the overlay are laid out against the same bounds.
        Box(
            modifier = if (isEditMode) {
                // Gestures are attached only in edit mode; the fixed PreviewGestures.key keeps the
                // same pointer-input block running across recompositions instead of restarting it.
                modifier.pointerInput(PreviewGestures.key) {
                    viewModel.handleGestures(this)
                }
            } else {
                modifier
            },
            propagateMinConstraints = true
        ) {
            // Content is emitted before the overlay, so the preview is drawn on top of it.
            content()
            renderState(
                viewModel = viewModel,
                onClick = onClick,
                modifier = null,
                boundsProvider = boundsProvider
            )
        }
    }

    @JvmStatic
    fun hasFlashUnit(cameraCharacteristics: RefreshListener): Boolean {
        // A null value for the key is logged as a warning and treated as no flash; a present value
        // is returned as read.
        return try {
            (cameraCharacteristics.reader as CharacteristicsReader)
                .get(CameraCharacteristics.FLASH_INFO_AVAILABLE)
                ?: run {
                    CameraLog.warn(
                        "FlashAvailability",
                        "Characteristics did not contain key FLASH_INFO_AVAILABLE. Flash is not available."
                    )
                    false
                }
        } catch (e: BufferUnderflowException) {
            // The quirk lookup only chooses the log level: a known device logs at debug, while any
            // other device logs at error with the exception attached. Both paths report no flash.
            if (DeviceQuirks.quirks.get(FlashAvailabilityBufferUnderflowQuirk::class.java) != null) {
                CameraLog.debug(
                    "FlashAvailability", String.format(
                        "Device is known to throw an exception while checking flash availability. Flash is not available. [Manufacturer: %s, Model: %s, API Level: %d].",
                        Build.MANUFACTURER, Build.MODEL,
                        Build.VERSION.SDK_INT
                    )
                )
            } else {
                CameraLog.error(
                    "FlashAvailability", String.format(
                        "Exception thrown while checking for flash availability on device not known to throw exceptions during this check. Please file an issue at https://issuetracker.google.com/issues/new?component=618491&template=1257717 with this error message [Manufacturer: %s, Model: %s, API Level: %d].\nFlash is not available.",
                        Build.MANUFACTURER, Build.MODEL,
                        Build.VERSION.SDK_INT
                    ), e
                )
            }
            false
        }
    }
}
