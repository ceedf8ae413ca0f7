/*
 * Compose building blocks for venue and alert screens: a banner for the first alert, toggle rows
 * and cards, a section header, a directions card, and a three-column rules table built from
 * bordered cells. Colors taken from theme attribute ids all go through themeColor. themeColor
 * reads the current theme at runtime, and under preview maps the same ids to LocalAppColors
 * instead. Spacing comes from LocalAppDimens, falling back to defaultAppDimens when none is
 * provided. checkTypeMatch stands apart from the UI: it compares two NavType values and throws
 * XmlPullParserException on a mismatch.
 */
@file:Suppress("EXPOSED_PARAMETER_TYPE")

package app.ui2

import android.app.Activity
import android.util.TypedValue
import androidx.annotation.AttrRes
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.content.ContextCompat
import androidx.navigation.NavType
import app.compose2.AlertLevel
import app.html.htmlView
import app.theme.LocalAppColors
import app.theme.LocalAppDimens
import app.theme.defaultAppDimens
import venuedetails.OpenMapAction
import venuedetails.VenueDetailsClickAction
import venuedetails.VenueReservationRuleRow
import com.seltalor.r1smobile.model.Alert
import com.seltalor.r1smobile.model.body
import com.seltalor.r1smobile.utilities.isDarkSystemEnabled
import org.xmlpull.v1.XmlPullParserException
import com.seltalor.r1smobile.R

object AlertScreens {
    /**
     * Shows at most one banner, built from the first alert only, so later alerts in the list are
     * not shown. The text falls back from the body to the title, and if both are blank nothing is
     * drawn. Example: a first alert with a blank body and the title "Closed" gives a warning
     * banner reading "Closed".
     */
    @Composable
    fun AlertList(alerts: List<Alert>, onClick: () -> Unit, modifier: Modifier = Modifier) {
        if (alerts.isEmpty()) {
            return
        }
        // After the emptiness check above, firstOrNull cannot yield null here; the elvis return
        // only satisfies the type.
        val alert = alerts.firstOrNull() ?: return
        var message = body(alert)
        if (message.isBlank()) {
            // A null title becomes the empty string, which the next check treats as blank.
            message = alert.title ?: ""
        }
        if (message.isBlank()) {
            return
        }
        // The level is fixed at WARNING here. The padding reads LocalAppDimens twice, each time
        // falling back to defaultAppDimens when no dimens are provided.
        StatusBanner(
            message = message,
            level = AlertLevel.WARNING,
            modifier = modifier.fillMaxWidth().padding(
                horizontal = (LocalAppDimens.current ?: defaultAppDimens()).large,
                vertical = (LocalAppDimens.current ?: defaultAppDimens()).small,
            ),
            onClick = onClick,
        )
    }

    // The layout is built on a fresh Modifier; the modifier argument is not applied.
    @Composable
    fun ActionButtonRow(action: VenueDetailsClickAction, modifier: Modifier = Modifier) {
        // Both colors are resolved through themeColor, so in a preview they come from
        // LocalAppColors rather than the theme.
        val backgroundColor = themeColor(2130968942)
        val buttonColor = themeColor(2130968989)
        Column(modifier = Modifier.fillMaxWidth().background(backgroundColor)) {
            // A 1 dp divider is drawn above the button.
            HorizontalDivider(
                modifier = Modifier.fillMaxWidth(),
                thickness = 1.dp,
                color = LocalAppColors.current.divider,
            )
            // The click action is passed straight through as the button's onClick, and the white
            // text color does not change with the theme.
            R1SButton(
                text = stringResource(R.string.venue_details_action_button),
                containerColor = buttonColor,
                contentColor = Color.White,
                onClick = action,
                modifier = Modifier.padding(10.dp),
            )
        }
    }

    // The layout is built on a fresh Modifier; the modifier argument is not applied.
    @Composable
    fun ToggleRow(title: String, enabled: Boolean, onToggle: () -> Unit, modifier: Modifier = Modifier) {
        // Colors come from three cases. Dark and disabled uses fixed color resources. Light and
        // disabled uses the disabledBackground app color with themed text and icon colors. Any
        // enabled state uses theme colors whatever the darkness. Example: darkTheme false and
        // enabled false give disabledBackground with the themed text color.
        val darkTheme = isDarkSystemEnabled()
        val backgroundColor: Color
        val textColor: Color
        val iconColor: Color
        if (darkTheme && !enabled) {
            backgroundColor = colorResource(R.color.dark_card_background)
            textColor = colorResource(R.color.toggle_row_disabled_content_dark)
            iconColor = colorResource(R.color.toggle_row_disabled_content_dark)
        } else if (!darkTheme && !enabled) {
            backgroundColor = LocalAppColors.current.disabledBackground
            textColor = themeColor(2130969043)
            iconColor = themeColor(2130968989)
        } else {
            backgroundColor = themeColor(2130969042)
            textColor = themeColor(2130969043)
            iconColor = themeColor(2130968989)
        }
        // The row is fixed at 70 dp. The horizontal padding is applied after clickable, so the
        // padded edges still respond to taps.
        Row(
            modifier = Modifier.fillMaxWidth()
                .height(70.dp)
                .background(backgroundColor)
                .clickable(onClick = onToggle)
                .padding(horizontal = (LocalAppDimens.current ?: defaultAppDimens()).large),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Weight 1f gives the title all the width the icon leaves, which pushes the icon to
            // the end.
            Text(title, modifier = Modifier.weight(1f), color = textColor, fontSize = 14.sp)
            // Expand-less shows when enabled and expand-more otherwise. The icon has no content
            // description, so only the title is announced.
            Icon(
                painter = painterResource(if (enabled) R.drawable.ic_expand_less else R.drawable.ic_expand_more),
                contentDescription = null,
                tint = iconColor,
            )
        }
    }

    // The layout is built on a fresh Modifier; the modifier argument is not applied.
    @Composable
    fun ToggleCard(title: String, enabled: Boolean, onToggle: () -> Unit, modifier: Modifier = Modifier) {
        // Resolved once and reused for padding in both the row and the divider.
        val dimens = LocalAppDimens.current ?: defaultAppDimens()
        Column(modifier = Modifier.fillMaxWidth()) {
            // Modifier order matters here. The top padding comes before height and clickable, so
            // the gap above the 50 dp row does not react to taps. The start padding comes after
            // them and stays tappable.
            Row(
                modifier = Modifier.fillMaxWidth()
                    .padding(top = dimens.medium)
                    .height(50.dp)
                    .clickable(onClick = onToggle)
                    .padding(start = dimens.large),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(
                    title,
                    modifier = Modifier.weight(1f),
                    color = LocalAppColors.current.primaryText,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Bold,
                )
                Icon(
                    painter = painterResource(if (enabled) R.drawable.ic_expand_less else R.drawable.ic_expand_more),
                    contentDescription = null,
                    tint = themeColor(2130968948),
                    modifier = Modifier.padding(end = 15.dp),
                )
            }
            // The divider is inset 10 dp on both sides and uses a fixed color resource rather than
            // a theme attribute.
            HorizontalDivider(
                modifier = Modifier.fillMaxWidth().padding(horizontal = 10.dp).padding(top = dimens.small),
                thickness = 1.dp,
                color = colorResource(R.color.toggle_card_divider),
            )
        }
    }

    // The layout is built on a fresh Modifier; the modifier argument is not applied.
    @Composable
    fun SectionHeader(title: String, modifier: Modifier = Modifier) {
        // Uses the same background and text attributes as the enabled ToggleRow, with a fixed
        // expand-less icon before the title. The header has no click handling.
        Row(
            modifier = Modifier.fillMaxWidth()
                .background(themeColor(2130969042))
                .padding(horizontal = (LocalAppDimens.current ?: defaultAppDimens()).large, vertical = 12.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Icon(
                painter = painterResource(R.drawable.ic_expand_less),
                contentDescription = null,
                modifier = Modifier.padding(end = 8.dp),
                tint = themeColor(2130968989),
            )
            Text(title, color = themeColor(2130969043), fontSize = 14.sp)
        }
    }

    /**
     * Either part may be absent. Blank HTML skips the text. The map appears only when both
     * coordinates are non-zero, so a point with latitude or longitude exactly 0.0 shows no map.
     * With both absent the column is empty.
     */
    @Composable
    fun DirectionsCard(directionsHtml: String, lat: Double, lng: Double, activity: Activity, modifier: Modifier = Modifier) {
        Column(modifier = modifier.fillMaxWidth()) {
            if (!directionsHtml.isBlank()) {
                htmlView(html = directionsHtml)
            }
            if (lat != 0.0 && lng != 0.0) {
                // The same activity and coordinates feed both DirectionsMap and the OpenMapAction
                // it receives.
                DirectionsMap(lat, lng, R.drawable.img_directions_map, activity, OpenMapAction(activity, lat, lng), Modifier.fillMaxWidth())
            }
        }
    }

    /**
     * Table cell used by RuleList. fillMaxHeight stretches it only to the row's height, because
     * the row sets IntrinsicSize.Min. The text is start-aligned and vertically centered.
     */
    @Composable
    fun DetailText(text: String, borderColor: Color, textColor: Color, padding: Dp, modifier: Modifier) {
        Box(modifier = modifier.fillMaxHeight().border(1.dp, borderColor)) {
            Text(
                text,
                modifier = Modifier.align(Alignment.CenterStart).padding(padding).fillMaxWidth(),
                color = textColor,
                fontSize = 14.sp,
                textAlign = TextAlign.Start,
            )
        }
    }

    /**
     * Header-cell counterpart of DetailText. The text is uppercased independently of locale and
     * drawn bold, white and centered over the given background.
     */
    @Composable
    fun UppercaseLabel(text: String, backgroundColor: Color, borderColor: Color, padding: Dp, modifier: Modifier) {
        Box(modifier = modifier.fillMaxHeight().border(1.dp, borderColor).background(backgroundColor)) {
            Text(
                text.uppercase(),
                modifier = Modifier.align(Alignment.Center).padding(padding).fillMaxWidth(),
                color = Color.White,
                fontSize = 14.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center,
            )
        }
    }

    /**
     * Renders nothing for an empty list. Otherwise it draws a header row and one row per rule,
     * each split into three equal columns by weight 1f.
     */
    @Composable
    fun RuleList(rules: List<VenueReservationRuleRow>) {
        if (rules.isEmpty()) {
            return
        }
        val dimens = LocalAppDimens.current ?: defaultAppDimens()
        val borderColor = LocalAppColors.current.tableBorder
        val headerColor = themeColor(2130969040)
        val cellTextColor = themeColor(2130968940)
        val cellPadding = dimens.large
        Column(modifier = Modifier.fillMaxWidth().padding(horizontal = dimens.medium, vertical = dimens.small)) {
            // IntrinsicSize.Min gives the row the height of its tallest cell, so fillMaxHeight in
            // each cell lines up all three borders even when one text wraps onto more lines.
            Row(modifier = Modifier.fillMaxWidth().height(IntrinsicSize.Min)) {
                UppercaseLabel(stringResource(R.string.rules_header_rule), headerColor, borderColor, cellPadding, Modifier.weight(1f))
                UppercaseLabel(stringResource(R.string.rules_header_allowance), headerColor, borderColor, cellPadding, Modifier.weight(1f))
                UppercaseLabel(stringResource(R.string.rules_header_limit), headerColor, borderColor, cellPadding, Modifier.weight(1f))
            }
            for (row in rules) {
                Row(modifier = Modifier.fillMaxWidth().height(IntrinsicSize.Min)) {
                    // name, description and seasonLabel fill the rule, allowance and limit
                    // columns, in that order.
                    DetailText(row.name, borderColor, cellTextColor, cellPadding, Modifier.weight(1f))
                    DetailText(row.description, borderColor, cellTextColor, cellPadding, Modifier.weight(1f))
                    DetailText(row.seasonLabel, borderColor, cellTextColor, cellPadding, Modifier.weight(1f))
                }
            }
        }
    }

    /**
     * Returns expected when it is given, otherwise actual. It throws when expected is set and is
     * not the very same instance as actual, because !== compares identity. Example: with expected
     * null, actual is returned. With two different instances, the exception message carries both
     * labels and value.data.
     */
    @Throws(XmlPullParserException::class)
    fun checkTypeMatch(value: TypedValue, expected: NavType<*>?, actual: NavType<*>, expectedLabel: String, actualLabel: String): NavType<*> {
        if (expected != null && expected !== actual) {
            throw XmlPullParserException("Type is $expectedLabel but found $actualLabel: ${value.data}")
        }
        return expected ?: actual
    }

    /**
     * Resolves a theme color attribute to a Compose Color. Outside previews it asks the context's
     * theme with reference resolution on. If lookup or loading fails, it falls back to the
     * background of LocalAppColors.
     */
    @Composable
    fun themeColor(@AttrRes attrColor: Int): Color {
        // Previews cannot resolve theme attributes, so they map to the app colors instead.
        if (LocalInspectionMode.current) {
            // Attribute ids not listed here fall back to the background color.
            val colors = LocalAppColors.current
            return when (attrColor) {
                2130968940 -> colors.bodyText
                2130968942 -> colors.background
                2130968948 -> colors.toggleIcon
                2130968979 -> colors.accent
                2130968989 -> colors.iconTint
                2130969040 -> colors.tableHeader
                2130969042 -> colors.accentBackground
                2130969043 -> colors.primaryText
                else -> colors.background
            }
        }
        val context = LocalContext.current
        val typedValue = TypedValue()
        // resolveRefs true follows references, so resourceId is set when the attribute points to a
        // color resource.
        val found = context.theme.resolveAttribute(attrColor, typedValue, true)
        if (!found) {
            return LocalAppColors.current.background
        }
        // A non-zero resourceId is loaded as a color resource. Otherwise data is read as an ARGB
        // int, as for a literal color in the theme. runCatching turns a missing or non-color
        // resource into the background fallback.
        return if (typedValue.resourceId != 0) {
            runCatching { Color(ContextCompat.getColor(context, typedValue.resourceId)) }
                .getOrElse { LocalAppColors.current.background }
        } else {
            runCatching { Color(typedValue.data) }
                .getOrElse { LocalAppColors.current.background }
        }
    }
}
