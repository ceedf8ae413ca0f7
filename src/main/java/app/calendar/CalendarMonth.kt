/*
 * Draws one calendar month as a centred "label year" title above a rounded, bordered box that
 * holds the week rows, with horizontal dividers between the rows. Each row is passed to renderWeek
 * together with the same registry, deactivated days, colors and onSelect, unchanged. Grid colors
 * come from CalendarColors values wrapped in Compose Color, and the box background comes from the
 * app theme. Spacing comes from LocalDimens, or from defaultDimens when none is provided.
 */
package app.calendar

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.LocalAppColors
import app.theme.LocalDimens
import app.theme.defaultDimens
import calendar.CalendarColors
import calendar.MonthData
import app.calendar.CellClickHandler
import app.calendar.CellPluginRegistry
import app.calendar.CellDescriptor

/**
 * Thickness in dp of the horizontal lines between weeks; the vertical lines between days use
 * weekDividerThickness instead.
 */
val dividerThickness: Float = 1f

@Composable
fun renderMonth(month: MonthData,
                list: List<List<CellDescriptor>>,
                registry: CellPluginRegistry,
                deactivatedDays: List<Int>,
                colors: CalendarColors,
                onSelect: CellClickHandler) {
    // Fall back to the default dimensions when none are provided by the theme
    val dimens = LocalDimens.current ?: defaultDimens()
    Column(modifier = Modifier.fillMaxWidth()) {
        Text(
            text = "${month.label} ${month.year}",
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    top = dimens.spacingMedium.dp,
                    bottom = dimens.spacingTiny.dp
                ),
            color = Color(colors.titleText.toULong()),
            fontSize = 18.sp,
            fontWeight = FontWeight.SemiBold,
            fontFamily = FontFamily.Default,
            textAlign = TextAlign.Center,
        )

        // One shape serves both clip and border, so the background and the outline share the same
        // 8dp corners. The modifier order matters: padding comes first so the border sits inside
        // it, and clip comes before background so the fill is cut to the rounded corners.
        val shape = RoundedCornerShape(8.dp)
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    horizontal = dimens.spacingMini.dp, vertical = dimens.spacingMiniX.dp
                )
                .clip(shape)
                .border(1.dp, Color(colors.gridDivider.toULong()), shape)
                .background(LocalAppColors.current.background)
        ) {
            // The spinner appears above the weeks rather than replacing them, so any weeks in list
            // still render while the month is loading.
            if (month.isLoading) {
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(vertical = dimens.spacingMiniX.dp),
                    contentAlignment = Alignment.Center
                ) {
                    CircularProgressIndicator(Modifier.size(20.dp), color = Color(colors.loadingIndicator.toULong()), strokeWidth = 2.dp)
                }
            }

            // The index > 0 check places dividers only between rows: four weeks give three
            // dividers. An empty list leaves only the title and, when loading, the spinner in an
            // empty bordered box.
            list.forEachIndexed { index, week ->
                if (index > 0) {
                    HorizontalDivider(Modifier.fillMaxWidth(), thickness = dividerThickness.dp, color = Color(colors.gridDivider.toULong()))
                }
                renderWeek(week, registry, deactivatedDays, colors, onSelect)
            }
        }
    }
}
