/*
 * Draws a full-width bottom action bar: a 1dp border-colored line above a row holding a secondary
 * clear button and a primary apply button that split the width equally. The top-level
 * FilterActionBar takes clear/apply-named parameters. The FilterBottomBar object exposes a second
 * function of the same name that forwards its arguments in order, for callers that use
 * primary/secondary naming.
 */
package app.search.ui2

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.theme.IconResources
import app.theme.ThemeProvider
import app.ui2.PrimaryButton
import app.ui2.SecondaryButton

@Composable
fun FilterActionBar(
    clearButtonText: String,
    applyButtonText: String,
    isResetEnabled: Boolean,
    isApplyEnabled: Boolean,
    onClear: () -> Unit,
    onApply: () -> Unit,
    modifier: Modifier = Modifier
) {
    val dimens = IconResources.iconLoader.current ?: IconResources.loadIcons()
    val colors = ThemeProvider.typography.current

    val containerModifier = modifier
        .fillMaxWidth()
        .background(colors.background)

    Column(modifier = containerModifier) {
        // The line gets its height and color through modifiers and is placed first in the Column,
        // so it sits on the bar's top edge.
        HorizontalDivider(
            modifier = Modifier
                .fillMaxWidth()
                .height(1.dp)
                .background(colors.border)
        )
        // bottomSheetRadius serves both as the padding around the buttons and as the gap between
        // them.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(dimens.bottomSheetRadius),
            horizontalArrangement = Arrangement.spacedBy(dimens.bottomSheetRadius),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // weight(1f) on both buttons makes each take half of the width left after the gap.
            SecondaryButton(
                clearButtonText,
                isResetEnabled,
                colors.accent,
                colors.accent,
                onClear,
                Modifier.weight(1.0f)
            )
            PrimaryButton(
                applyButtonText,
                onApply,
                Modifier.weight(1.0f),
                isApplyEnabled
            )
        }
    }
}

/** The bar of FilterBottomBar.kt under the parameters that its callers use. */
object FilterBottomBar {
    /**
     * Arguments go through by position: primaryText, primaryActionEnabled and onPrimaryAction
     * reach the clear button, and the secondary ones reach the apply button.
     */
    @Composable
    fun FilterActionBar(
        primaryText: String,
        secondaryText: String,
        primaryActionEnabled: Boolean,
        secondaryActionEnabled: Boolean,
        onPrimaryAction: () -> Unit,
        onSecondaryAction: () -> Unit,
        modifier: Modifier = Modifier,
    ) = app.search.ui2.FilterActionBar(primaryText, secondaryText, primaryActionEnabled, secondaryActionEnabled, onPrimaryAction, onSecondaryAction, modifier)
}
