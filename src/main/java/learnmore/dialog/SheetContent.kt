/*
 * Lays out the body of the don't-show-again bottom sheet. It has a close button row, then a
 * scrollable block with the title, the message and a switch, then a pinned action area with a
 * divider and the Learn more button. The caller owns the switch state in dontShowAgain. Toggling
 * the switch writes that state first and then passes the new value to onDontShowAgainChanged. The
 * close and action buttons only call onDismiss and onLearnMoreClick, so dismissal and navigation
 * are left to the caller.
 */
package learnmore.dialog

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.IconButton
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import sheet.CloseIcon
import app.theme.Dimens
import app.search.ui2.AppTheme
import com.seltalor.r1smobile.R

/**
 * Composable content for sheet
 */
@Composable
internal fun SheetContent(
    dimens: Dimens,
    onDismiss: () -> Unit,
    title: String,
    message: String,
    onDontShowAgainChanged: (Boolean) -> Unit,
    dontShowAgain: MutableState<Boolean>,
    onLearnMoreClick: () -> Unit
) {
    Column(modifier = Modifier.fillMaxWidth(1f)) {
        // Close button aligned to the end of the top row
        Box(
            modifier = Modifier
                .fillMaxWidth(1f)
                .padding(top = dimens.iconTopPadding, end = dimens.iconEndPadding)
        ) {
            // The fixed 40.dp size sets the touch target, and CenterEnd puts the button at the end
            // edge of the padded full-width Box.
            IconButton(
                onClick = onDismiss,
                modifier = Modifier
                    .align(Alignment.CenterEnd)
                    .size(40.dp)
            ) {
                CloseIcon(dimens)
            }
        }

        // weight(1f, fill = false) lets this middle block shrink when space is tight, leaving room
        // for the close row and the action area, but it never stretches past its content.
        // verticalScroll then keeps overflowing text reachable. The padding is applied after
        // verticalScroll, so it sits inside the scrolled content and the 60.dp bottom gap scrolls
        // with it.
        Column(
            modifier = Modifier
                .weight(1f, fill = false)
                .verticalScroll(rememberScrollState())
                .padding(horizontal = dimens.contentPadding)
                .padding(bottom = 60.dp)
        ) {
            // Head title
            Text(
                text = title,
                modifier = Modifier.fillMaxWidth(1f),
                color = AppTheme.get().textPrimary,
                style = TextStyle(
                    fontSize = titleFontSize,
                    fontWeight = FontWeight.Bold
                )
            )

            // itemSpacing separates the title from the message, and the larger-named
            // sectionSpacing below separates the text from the switch row.
            Spacer(modifier = Modifier.height(dimens.itemSpacing))

            // Message
            Text(
                text = message,
                modifier = Modifier.fillMaxWidth(1f),
                color = AppTheme.get().textPrimary,
                style = TextStyle(
                    fontSize = bodyFontSize,
                    fontWeight = FontWeight.Normal
                )
            )

            Spacer(modifier = Modifier.height(dimens.sectionSpacing))

            // Don't show again switch
            Row(
                modifier = Modifier
                    .fillMaxWidth(1f)
                    .padding(vertical = dimens.itemSpacing),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // weight(1f) gives the label all the width left after the Switch is measured, so a
                // long label wraps instead of pushing the switch out of the row.
                Text(
                    text = stringResource(R.string.learn_more_dont_show_again),
                    modifier = Modifier
                        .weight(1f),
                    color = AppTheme.get().textPrimary,
                    style = TextStyle(
                        fontSize = bodyFontSize,
                        fontWeight = FontWeight.Normal
                    )
                )
                // The handler is remembered with onDontShowAgainChanged as its only key, so only a
                // new callback rebuilds it. The dontShowAgain it writes to is the instance
                // captured when the handler was remembered.
                Switch(
                    checked = dontShowAgain.value,
                    onCheckedChange = remember(onDontShowAgainChanged) {
                        { checked: Boolean ->
                            dontShowAgain.value = checked
                            // The shared state is set before the caller is notified, so the switch
                            // shows the new value even if the callback does nothing.
                            onDontShowAgainChanged(checked)
                        }
                    },
                    colors = SwitchDefaults.colors(
                        checkedThumbColor = Color.White,
                        checkedTrackColor = AppTheme.get().primary,
                        uncheckedThumbColor = Color.White,
                        uncheckedTrackColor = AppTheme.get().outline
                    )
                )
            }
        }

        // action button
        Column(
            modifier = Modifier
                .fillMaxWidth(1f)
                .background(AppTheme.get().surface)
        ) {
            // Sits at the top of the surface-coloured action area and separates the pinned button
            // from the scrolling content above.
            HorizontalDivider(
                modifier = Modifier.fillMaxWidth(1f),
                thickness = 1.dp,
                color = AppTheme.get().outline
            )
            // The padding comes before height, so it lies outside the 50.dp sheetPadding height.
            // The action area is therefore 50.dp plus twice contentPadding plus the 1.dp divider.
            Button(
                onClick = onLearnMoreClick,
                modifier = Modifier
                    .fillMaxWidth(1f)
                    .padding(dimens.contentPadding)
                    .height(sheetPadding),
                shape = RoundedCornerShape(dimens.buttonCornerRadius),
                colors = ButtonDefaults.buttonColors(
                    containerColor = AppTheme.get().primary,
                    contentColor = Color.White
                )
            ) {
                LearnMoreButtonContent()
            }
        }
    }
}
