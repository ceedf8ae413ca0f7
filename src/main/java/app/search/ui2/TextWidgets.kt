/*
 * Builds small themed Compose text widgets for the search UI, plus one HTML block that is drawn by
 * a classic Android TextView. Each widget reads its colors from ThemeProvider.typography.current.
 * Spacing comes from IconResources.iconLoader.current, or from IconResources.loadIcons() when that
 * value is null. The widgets share no state: callers pass in every value and callback, and toggled
 * or tapped results go back to the caller.
 */
package app.search.ui2

import android.text.method.LinkMovementMethod
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Switch
import androidx.compose.material.SwitchDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.text.HtmlCompat
import app.theme.IconResources
import app.theme.ThemeProvider
import app.theme.Typography
import androidx.compose.ui.text.font.FontFamily
import app.theme.TypographyPresets
import com.seltalor.r1smobile.R

/**
 * Draws a tag whose text is forced to upper case and whose border and text both use borderColor,
 * so the two always match. Padding comes after clip, background and border in the chain, so it
 * insets the text inside the outline instead of pushing the border outward.
 */
@Composable
fun upperCaseText(
    text: String,
    backgroundColor: Color,
    borderColor: Color,
    modifier: Modifier
) {
    val radius = 4.dp
    val dimens = IconResources.iconLoader.current ?: IconResources.loadIcons()

    Box(
        modifier = modifier
            .clip(RoundedCornerShape(radius))
            .background(backgroundColor, RoundedCornerShape(radius))
            .border(1.dp, color = borderColor, shape = RoundedCornerShape(radius))
            .padding(horizontal = dimens.spacingSmall, vertical = dimens.spacingTiny),
        contentAlignment = Alignment.TopStart
    ) {
        // Kotlin's uppercase() is locale-invariant, so "new" always becomes "NEW" whatever the
        // device language.
        Text(
            text = text.uppercase(),
            color = borderColor,
            style = Typography.headlineSmallStyle
        )
    }
}

/**
 * Renders an HTML string in a TextView hosted by AndroidView. The factory builds the view once.
 * The update block runs again when html, linkify, textSize or the theme color change, so it
 * re-sets every value instead of relying on the factory.
 */
@Composable
fun htmlView(
    modifier: Modifier = Modifier,
    html: String,
    linkify: Boolean = false,
    textSize: Float = 14f
) {
    // Empty or whitespace-only input returns before any AndroidView is composed, so it takes up no
    // space in the layout.
    if (html.isBlank()) return

    val colors = ThemeProvider.typography.current
    AndroidView(
        factory = { context ->
            TextView(context).apply {
                // The TextView asks for MATCH_PARENT both ways, and the width is also pinned by
                // fillMaxWidth on the Compose side.
                layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
                // A Float assigned to TextView.textSize is taken in sp, so the default of 14f
                // means 14sp. It is set again in update so that later changes apply.
                this.textSize = textSize
            }
        },
        update = { view ->
            view.setTextColor(colors.text01.toArgb())
            view.text = HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_LEGACY)
            if (linkify) view.movementMethod = LinkMovementMethod.getInstance()
            view.textSize = textSize
        },
        modifier = modifier.fillMaxWidth()
    )
}

/**
 * Shows a switch with a label. The whole row is clickable and reports the inverse of the current
 * state: with checked = false, a tap on the label calls onCheckedChange(true). The switch only
 * moves once the caller passes the new checked value back in.
 */
@Composable
fun labeledSwitch(
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
    label: String,
    modifier: Modifier
) {
    val colors = ThemeProvider.typography.current
    val dimens = IconResources.iconLoader.current ?: IconResources.loadIcons()

    Row(
        verticalAlignment = Alignment.CenterVertically,
        modifier = modifier.clickable { onCheckedChange(!checked) }
    ) {
        Switch(
            checked = checked,
            onCheckedChange = onCheckedChange,
            colors = SwitchDefaults.colors(
                checkedThumbColor = colors.brand01,
                uncheckedThumbColor = colors.border
            )
        )
        // The gap is dimens.spacingMini, taken from the same source as the other widgets, so it
        // scales with the theme's spacing.
        Spacer(Modifier.width(dimens.spacingMini))
        Text(
            text = label,
            style = TextStyle(
                fontSize = 14.sp,
                fontWeight = FontWeight.Normal,
                fontFamily = FontFamily.Default
            ),
            color = colors.text02
        )
    }
}

/**
 * Draws a fixed 48dp square tile with centered bold 24sp text and a 2dp rounded border whose color
 * reflects the tile's state.
 */
@Composable
fun titleText(
    text: String,
    highlighted: Boolean,
    modifier: Modifier
) {
    val colors = ThemeProvider.typography.current
    val dimens = IconResources.iconLoader.current ?: IconResources.loadIcons()

    Box(
        modifier = modifier
            .size(48.dp)
            .background(
                color = colors.surface,
                shape = RoundedCornerShape(dimens.borderRadiusSmall)
            )
            .border(
                width = 2.dp,
                color = when {
                    // Any non-empty text wins before highlighted is checked. So "A" with
                    // highlighted = false still gets brand01, and only "" with highlighted = false
                    // falls through to colors.border.
                    text.isNotEmpty() -> colors.brand01
                    highlighted -> colors.brand01
                    else -> colors.border
                },
                shape = RoundedCornerShape(dimens.borderRadiusSmall)
            ),
        contentAlignment = Alignment.Center
    ) {
        Text(
            text = text,
            style = TextStyle(
                fontSize = 24.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = FontFamily.Default
            ),
            color = colors.text01
        )
    }
}

/**
 * Shows a star icon, the rating to one decimal place, and a review count only when there is one.
 */
@Composable
fun ratingSummary(
    modifier: Modifier = Modifier,
    rating: Float,
    count: Int,
    contentDescription: String? = null
) {
    val colors = ThemeProvider.typography.current
    val dimens = IconResources.iconLoader.current ?: IconResources.loadIcons()

    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The star is a fixed 12dp and tinted brand01. With the default null contentDescription,
        // accessibility services treat it as decorative.
        Icon(
            painter = painterResource(R.drawable.ic_autocomplete_star),
            tint = colors.brand01,
            modifier = Modifier.size(12.dp),
            contentDescription = contentDescription,
        )
        Spacer(Modifier.width(dimens.spacingSuperTiny))
        // String.format uses the default locale, so 3.76 shows as "3.8" in English but may use a
        // comma separator elsewhere.
        Text(
            text = "%.1f".format(rating),
            color = colors.text01,
            style = Typography.labelStyle
        )
        // A count of 12 adds " (12)" in the secondary color; zero or negative counts leave only
        // the rating visible.
        if (count > 0) {
            Text(
                text = " ($count)",
                color = colors.text02,
                style = Typography.labelStyle
            )
        }
    }

}

/**
 * Shows a centered status line above a "sign up or log in" row. The default colors are read from
 * the theme at the call site, during composition.
 */
@Composable
fun statusMessage(
    primaryAction: () -> Unit,
    secondaryAction: () -> Unit,
    modifier: Modifier = Modifier,
    primaryColor: Color = ThemeProvider.typography.current.text01,
    accentColor: Color = ThemeProvider.typography.current.link
) {
    val dimens = IconResources.iconLoader.current ?: IconResources.loadIcons()

    Column(
        modifier = modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = stringResource(R.string.status),
            style = TextStyle(
                fontSize = 14.sp,
                fontWeight = FontWeight.Normal,
                fontFamily = FontFamily.Default
            ),
            color = primaryColor,
            textAlign = TextAlign.Center,
            modifier = Modifier.padding(horizontal = dimens.spacingHugeX)
        )
        Spacer(Modifier.height(dimens.spacingMini))
        Row(
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Only the two accent-colored words are clickable: sign-up calls primaryAction and
            // login calls secondaryAction. The joining word between them is not clickable.
            Text(
                text = stringResource(R.string.signUp),
                style = TextStyle(
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Normal,
                    fontFamily = FontFamily.Default
                ),
                color = accentColor,
                modifier = Modifier.clickable(onClick = primaryAction)
            )
            // Spaces are added around the localized joining word because the three texts sit side
            // by side with no spacing between them.
            Text(
                text = " ${stringResource(R.string.or)} ",
                style = TextStyle(
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Normal,
                    fontFamily = FontFamily.Default
                ),
                color = primaryColor
            )
            Text(
                text = stringResource(R.string.login),
                style = TextStyle(
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Normal,
                    fontFamily = FontFamily.Default
                ),
                color = accentColor,
                modifier = Modifier.clickable(onClick = secondaryAction)
            )
        }
    }
}
