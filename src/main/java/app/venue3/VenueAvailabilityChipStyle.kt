/*
 * Bundles a chip's label, background, border and text colors, and its corner radius.
 */
package app.venue3

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp

internal data class VenueAvailabilityChipStyle(
    val label: String,
    val backgroundColor: Color,
    val borderColor: Color,
    val cornerRadius: Dp,
    val textColor: Color
)
