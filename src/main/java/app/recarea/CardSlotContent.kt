/*
 * Renders one of three fixed card-slot layouts in Compose, chosen by the integer kind given at
 * construction. The instance holds the spacing tokens and the kind. Invoking it reads the current
 * theme colors from ThemeProvider and emits the matching layout. Kind 0 is an alert row with a
 * trailing arrow, and kind 1 is an uppercase retry label. Every other value draws a muted skeleton
 * card.
 */
package app.recarea

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.ui.text.font.FontWeight
import app.theme.Dimens
import app.theme.ThemeProvider
import app.theme.TypographyPresets
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.seltalor.r1smobile.R

/**
 * The kind is a read-only val, so each instance always renders the same layout; showing a
 * different one needs a new instance.
 */
class CardSlotContent(
    val dimens: Dimens,
    val kind: Int
) {
    /**
     * Calling the instance emits the layout; no branch reads the scope argument.
     */
    @Composable
    operator fun invoke(
        scope: Any
    ) {
        // Only 0 and 1 are matched explicitly; any other value, negatives included, falls through
        // to the skeleton placeholder.
        when (kind) {
            0 -> {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(
                            horizontal = dimens.spacingMedium,
                            vertical = dimens.spacingSmall
                        ),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The leading icon has no content description and takes its tint from the
                    // theme's error color, so its color follows the current theme rather than the
                    // drawable.
                    Icon(
                        painter = painterResource(R.drawable.ic_recarea_card_alert),
                        contentDescription = null,
                        modifier = Modifier.size(
                            24.dp
                        ),
                        tint = ThemeProvider.typography.current.error
                    )
                    Spacer(
                        modifier = Modifier.width(
                            dimens.spacingSmall
                        )
                    )
                    // weight(1f) gives the title all the width left after the icons and the
                    // spacer, which pushes the arrow to the far end of the row.
                    Text(
                        text = stringResource(2131952073),
                        modifier = Modifier.weight(1.0f),
                        color = ThemeProvider.typography.current.text01,
                        style = TypographyPresets.cardTitleStyle
                    )
                    // The auto-mirrored arrow flips direction in right-to-left layouts.
                    Icon(
                        imageVector = Icons.AutoMirrored.Filled.KeyboardArrowRight,
                        contentDescription = null,
                        modifier = Modifier.size(
                            20.dp
                        ),
                        tint = ThemeProvider.typography.current.iconColor
                    )
                }
            }
            1 -> {
                // The label is uppercased at runtime from the string resource using
                // locale-invariant rules, so the stored text keeps its own casing.
                Text(
                    text = stringResource(R.string.try_again_button).uppercase(),
                    modifier = Modifier.padding(
                        vertical = dimens.spacingMini
                    ),
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Bold
                )
            }
            else -> {
                // Skeleton placeholder: an image area, a block of text bars and a footer bar
                Column(
                    modifier = Modifier.fillMaxSize(),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // The image placeholder has a fixed 125 dp height; its half-alpha default
                    // background is the same muted tone used by the text bars below.
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(
                                125.dp
                            )
                            .background(ThemeProvider.typography.current.defaultBackground.copy(alpha = 0.5f))
                    )
                    // weight(1f) lets this block take whatever height remains after the 125 dp
                    // image and the 30 dp footer. For example, a 300 dp slot leaves it 145 dp, and
                    // a slot shorter than 155 dp leaves it nothing.
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .weight(1.0f)
                            .padding(dimens.spacingMini),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        // The bars narrow from a fixed 80 dp to 90%, 70% and 50% of the padded
                        // width, so they taper like a title followed by wrapping lines.
                        Box(
                            modifier = Modifier
                                .width(80.dp)
                                .height(14.dp)
                                .background(ThemeProvider.typography.current.defaultBackground.copy(alpha = 0.5f))
                        )
                        // The gap after the first bar uses spacingMini, while the bars below it
                        // are separated by spacingTinyX.
                        Spacer(
                            modifier = Modifier.height(
                                dimens.spacingMini
                            )
                        )
                        Box(
                            modifier = Modifier
                                .fillMaxWidth(0.9f)
                                .height(14.dp)
                                .background(ThemeProvider.typography.current.defaultBackground.copy(alpha = 0.5f))
                        )
                        Spacer(
                            modifier = Modifier.height(
                                dimens.spacingTinyX
                            )
                        )
                        Box(
                            modifier = Modifier
                                .fillMaxWidth(0.7f)
                                .height(14.dp)
                                .background(ThemeProvider.typography.current.defaultBackground.copy(alpha = 0.5f))
                        )
                        Spacer(
                            modifier = Modifier.height(
                                dimens.spacingTinyX
                            )
                        )
                        // The last bar is 12 dp high instead of 14 dp, which makes it both the
                        // narrowest and the thinnest.
                        Box(
                            modifier = Modifier
                                .fillMaxWidth(0.5f)
                                .height(12.dp)
                                .background(ThemeProvider.typography.current.defaultBackground.copy(alpha = 0.5f))
                        )
                    }
                    // The footer uses the secondary background at full opacity, so it stands apart
                    // from the half-transparent bars above.
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(30.dp)
                            .background(ThemeProvider.typography.current.secondaryBackground)
                    )
                }
            }
        }
    }
}
