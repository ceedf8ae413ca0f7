/*
 * Draws coloured alert banners for four alert levels, plus a banner that slides in and reuses
 * them. Every banner path ends in the full StatusBanner: the short overload and invoke forward to
 * it, and AnimatedBanner wraps BannerContent, which shows an info-level banner built from a string
 * resource. StatusBanner picks an AlertColors set from the level and the system dark setting, and
 * takes sizes from LocalR1SDimens or its defaults. It parses the text once per text and parseHtml
 * pair, then lays out a tinted icon beside the text inside a rounded, bordered box. indexToCode
 * stands apart as a plain integer mapping.
 */
package app.ui2

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.fromHtml
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.compose2.AlertLevel
import com.seltalor.r1smobile.R
import com.seltalor.r1smobile.utilities.isDarkSystemEnabled

// ── STATUS BANNER ──────────────────────────
object Banners {

    /**
     * Named arguments steer this call to the full overload, so banners made here get two lines, no
     * click handler and HTML parsing.
     */
    @Composable
    fun StatusBanner(message: String, level: AlertLevel, modifier: Modifier) =
        StatusBanner(text = message, type = level, modifier = modifier)

    /**
     * Lets callers write Banners(message, level); the named onClick rules out the three-argument
     * overload, so the call lands on the full StatusBanner.
     */
    @Composable
    operator fun invoke(alertMessage: String, alertLevel: AlertLevel, modifier: Modifier = Modifier, onClick: (() -> Unit)? = null) =
        StatusBanner(alertMessage, alertLevel, modifier, onClick = onClick)

    @Composable
    fun StatusBanner(
        text: String,
        type: AlertLevel,
        modifier: Modifier = Modifier,
        maxLines: Int = 2,
        onClick: (() -> Unit)? = null,
        parseHtml: Boolean = true
    ) {
        // Only the error and info palettes depend on this; success and warning look the same in
        // both themes.
        val dark = isDarkSystemEnabled()
        val colors = when (type) {
            AlertLevel.ALERT_SUCCESS -> AlertColors(
                bg = Color(0xFFEAF4DD),
                border = Color(0xFFA0B585),
                icon = Color(0xFF5A8029),
                text = Color(0xFF5A8029),
                iconDrawable = R.drawable.alert_success,
                borderWidth = 0.5.dp,
            )
            // Warning alone uses black text and a 1 dp border; every other level draws a 0.5 dp
            // border.
            AlertLevel.ALERT_WARNING -> AlertColors(
                bg = Color(0xFFFDF2CF),
                border = Color(0xFF9A8564),
                icon = Color(0xFFB48603),
                text = Color.Black,
                iconDrawable = R.drawable.alert_warning,
                borderWidth = 1.dp,
            )
            // The dark palette swaps roles with the light one: the dark background equals the
            // light text colour and the dark border equals the light icon colour, and the reverse,
            // so contrast holds in both themes; info below follows the same pattern.
            AlertLevel.ALERT_ERROR -> AlertColors(
                bg = if (dark) Color(0xFF5C1111) else Color(0xFFF9EEEE),
                border = if (dark) Color(0xFFD83933) else Color(0xFFE0A1A0),
                icon = if (dark) Color(0xFFE0A1A0) else Color(0xFFD83933),
                text = if (dark) Color(0xFFF9EEEE) else Color(0xFF5C1111),
                iconDrawable = R.drawable.alert_error,
                borderWidth = 0.5.dp,
            )
            AlertLevel.ALERT_INFO -> AlertColors(
                bg = if (dark) Color(0xFF1F303E) else Color(0xFFE1F3F8),
                border = if (dark) Color(0xFF0D7EA2) else Color(0xFF7EB9CD),
                icon = if (dark) Color(0xFF7EB9CD) else Color(0xFF0D7EA2),
                text = if (dark) Color(0xFFE1F3F8) else Color(0xFF1F303E),
                iconDrawable = R.drawable.alert_info,
                borderWidth = 0.5.dp,
            )
        }

        // A null local falls back to defaultR1SDimens, so the banner can be shown without a
        // provider above it.
        val dimens = LocalR1SDimens.current ?: defaultR1SDimens()

        // Either render the text as HTML or show it as plain text
        val annotated = remember(text, parseHtml) {
            // Keyed on both inputs, the parse reruns only when the string or the flag changes;
            // with parseHtml false, markup like <b> is shown as literal characters.
            if (parseHtml) AnnotatedString.fromHtml(text) else AnnotatedString(text)
        }

        // Background and border share one rounded shape so the stroke follows the fill's corners;
        // the click modifier is added only when onClick is non-null, so banners without a handler
        // get no click handling or ripple.
        Box(
            modifier = modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .background(colors.bg, RoundedCornerShape(dimens.cornerRadius))
                .border(
                    colors.borderWidth,
                    colors.border,
                    RoundedCornerShape(dimens.cornerRadius)
                )
                .then(if (onClick != null) Modifier.clickable(onClick = onClick) else Modifier)
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(dimens.spacing),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // SrcIn tinting keeps the drawable's alpha shape but paints it entirely in the
                // level's icon colour; the null description leaves the text to carry the meaning
                // for accessibility.
                Image(
                    painter = painterResource(colors.iconDrawable),
                    contentDescription = null,
                    modifier = Modifier.size(dimens.iconSize),
                    colorFilter = ColorFilter.tint(colors.icon, BlendMode.SrcIn)
                )
                // weight(1f) gives the text all the width left after the icon; with the default
                // maxLines of 2, text that would need a third line is cut and ends in an ellipsis.
                Text(
                    text = annotated, modifier = Modifier.weight(1f).padding(
                        start = dimens.spacing, end = dimens.spacing
                    ), color = colors.text, fontSize = 13.sp,
                    overflow = TextOverflow.Ellipsis, maxLines = maxLines
                )
            }
        }
    }

    /**
     * Shows BannerContent only while visible is true or while its slide animation is still
     * running.
     */
    @Composable
    fun AnimatedBanner(visible: Boolean, launcher: () -> Any?, modifier: Modifier = Modifier) {
        // Offsets of -it equal the banner's full height upward, so it enters from just above its
        // slot and leaves the same way.
        AnimatedVisibility(
            visible = visible,
            enter = slideInVertically(initialOffsetY = { -it }),
            exit = slideOutVertically(targetOffsetY = { -it })
        ) {
            BannerContent(launcher = launcher, modifier = modifier)
        }
    }

    // Maps 0..14 and 16 to the next number; everything else maps to 0
    fun indexToCode(index: Int): Int {
        // Any other value, such as 15, 17 or a negative index, drops to the else branch and
        // returns 0.
        return when (index) {
            0 -> 1
            1 -> 2
            2 -> 3
            3 -> 4
            4 -> 5
            5 -> 6
            6 -> 7
            7 -> 8
            8 -> 9
            9 -> 10
            10 -> 11
            11 -> 12
            12 -> 13
            13 -> 14
            14 -> 15
            16 -> 17
            else -> 0
        }
    }
}

/** The colours, icon and border width of one banner level. */
private data class AlertColors(
    val bg: Color,
    val border: Color,
    val icon: Color,
    val text: Color,
    val iconDrawable: Int,
    val borderWidth: Dp,
)

/** The pending-transaction banner; a tap runs the launcher. */
@Composable
private fun BannerContent(launcher: () -> Any?, modifier: Modifier = Modifier) {
    /**
     * The launcher's return value is dropped; only its effect on tap matters.
     */
    Banners.StatusBanner(
        stringResource(R.string.pendingTransactionPara1),
        AlertLevel.ALERT_INFO,
        modifier,
        onClick = { launcher.invoke() }
    )
}
