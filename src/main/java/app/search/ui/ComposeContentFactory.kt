/*
 * Holds reusable Compose content lambdas: a full-width, padded, start-aligned box that hosts a
 * text field's inner field, and three button labels taken from string resources and the current
 * color tokens.
 */
package app.search.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.theme.ColorTokens
import app.theme.Dimens
import com.seltalor.r1smobile.R

internal object ComposeContentFactory {
    /**
     * The horizontal padding comes from the dimensions provided through Dimens.LocalDimens, and
     * falls back to Dimens.defaultDimens() when none is provided.
     */
    val textFieldContent: @Composable (innerTextField: @Composable () -> Unit) -> Unit = { innerTextField ->
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = (Dimens.LocalDimens.current ?: Dimens.defaultDimens()).horizontalPadding),
            contentAlignment = Alignment.CenterStart
        ) {
            innerTextField()
        }
    }

    /**
     * The labels read colors from ColorTokens.LocalColors, so they follow whichever color set the
     * enclosing composition provides; the first and third labels use the primary button text color
     * and the second uses the secondary one.
     */
    val firstButtonContent: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.try_again_button), color = ColorTokens.LocalColors.current.primaryButtonText)
    }

    val secondButtonContent: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.add), color = ColorTokens.LocalColors.current.secondaryButtonText)
    }

    val thirdButtonContent: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.done), color = ColorTokens.LocalColors.current.primaryButtonText)
    }
}
