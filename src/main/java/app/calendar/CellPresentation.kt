/*
 * Plugins supply this value through their contributions, and CellPluginRegistry passes the first
 * one it finds into the resolved cell. toString prints every field under the CellPresentationV2
 * label.
 */
package app.calendar

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString

/**
 * Colors and optional label for one cell.
 */
data class CellPresentation(
    val background: Color,
    val foreground: Color,
    val label: AnnotatedString,
    val showTodayRing: Boolean,
    val contentDescription: String,
) {
    override fun toString(): String =
        "CellPresentationV2(background=$background, foreground=$foreground, label=$label, " +
            "showTodayRing=$showTodayRing, contentDescription=$contentDescription)"
}
