/*
 * Draws a centered two-tab switcher for the booking dialog. DialogContent lays out a rounded
 * surface pill and places two TabButton calls in it, each with a string resource and its own click
 * callback. The one `selected` flag drives both tabs in opposite senses, so exactly one tab shows
 * as active. TabButton gives the active tab a shadow and a filled background and gives the other
 * only a clip. Every size comes from the plain float values on the object, converted with `.dp`
 * where used.
 */
package app.booking.dialog

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import app.theme.AppTheme
import com.seltalor.r1smobile.R

/**
 * dialogHeight sets the pill's width and dialogWidth sets its height. horizontalPadding is the
 * pill's corner radius, cornerRadius is each tab's radius and borderStroke is the shadow
 * elevation.
 */
object BookingDialogs {
    val dialogWidth = 40f
    val dialogHeight = 266f
    val tabHeight = 32f
    /**
     * Two tabs at 125 dp take 250 of the 266 dp pill, which leaves 8 dp at each side once
     * centered. The 32 dp tab height leaves 4 dp above and below inside the 40 dp pill.
     */
    val tabIndicatorWidth = 125f
    val horizontalPadding = 20f
    val cornerRadius = 16f
    val borderStroke = 4f

    @Composable
    fun DialogContent(
        selected: Boolean,
        onFirstTab: () -> Unit,
        onSecondTab: () -> Unit,
        modifier: Modifier = Modifier
    ) {
        // The outer row takes the full width and is pushed down by the theme's medium spacing. It
        // only centers the fixed-size pill inside it.
        val dimens = AppTheme.dimens
        Row(
            modifier = modifier
                .fillMaxWidth()
                .padding(top = dimens.spacingMedium),
            horizontalArrangement = Arrangement.Center
        ) {
            val colors = AppTheme.colors
            Row(
                modifier = Modifier
                    .width(dialogHeight.dp)
                    .height(dialogWidth.dp)
                    .clip(RoundedCornerShape(horizontalPadding.dp))
                    .background(colors.surface),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // This tab is active when `selected` is false, so a true flag marks the flexible
                // tab as the chosen one.
                TabButton(
                    stringResource(R.string.booking_dates_tab),
                    selected = !selected,
                    onClick = onFirstTab
                )
                TabButton(
                    stringResource(R.string.booking_flexible_tab),
                    selected = selected,
                    onClick = onSecondTab
                )
            }
        }
    }

    @Composable
    fun TabButton(
        text: String,
        selected: Boolean,
        onClick: () -> Unit
    ) {
        // The same shape feeds the shadow and the clip, so the shadow follows the rounded outline
        // of the filled background.
        val shape = RoundedCornerShape(cornerRadius.dp)
        val colors = AppTheme.colors
        // Only the selected tab gets a shadow and a filled background
        val tabBackground = if (selected) {
            Modifier
                .shadow(borderStroke.dp, shape, ambientColor = Color.Black.copy(alpha = 0.25f), spotColor = Color.Black.copy(alpha = 0.25f))
                .clip(shape)
                .background(colors.defaultBackground)
        } else {
            Modifier.clip(shape)
        }
        val textColor = if (selected) colors.text01 else colors.text01
        // The background modifier comes after the fixed size, so the shadow and fill cover exactly
        // 125 by 32 dp. clickable comes after the clip, so the touch ripple stays inside the
        // rounded shape.
        Box(
            modifier = Modifier
                .width(tabIndicatorWidth.dp)
                .height(tabHeight.dp)
                .then(tabBackground)
                .clickable(onClick = onClick),
            contentAlignment = Alignment.Center
        ) {
            // The weight is forced to normal, so both tabs use the same text style whether active
            // or not.
            Text(
                text = text,
                color = textColor,
                style = MaterialTheme.typography.bodyMedium.copy(fontWeight = FontWeight.Normal)
            )
        }
    }
}
