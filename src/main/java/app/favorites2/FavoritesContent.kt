/*
 * Defines two composable lambdas for the favorites screen. One is a list item that only adds
 * vertical space, and the other is a button body that shows the explore-campgrounds text.
 */
package app.favorites2

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import app.theme.IconResources
import app.theme.TypographyPresets
import com.seltalor.r1smobile.R

/**
 * Composable content lambdas of the favorites screen.
 */
object FavoritesContent {

    /**
     * Uses the icon set from the composition local when one is present, otherwise loads it, and
     * takes its spacingXHuge value as the spacer height.
     */
    val itemContent: @Composable LazyItemScope.() -> Unit = {
        val spacing = (IconResources.iconLoader.current ?: IconResources.loadIcons()).spacingXHuge
        Spacer(Modifier.height(spacing))
    }

    /**
     * Sets the label text to 14 sp, bold, in the default font family.
     */
    val buttonContent: @Composable RowScope.() -> Unit = {
        val typography = TypographyPresets.styles
        Text(
            text = stringResource(R.string.favorites2_explore_campgrounds_button),
            fontSize = 14.sp,
            fontWeight = FontWeight.Bold,
            fontFamily = FontFamily.Default,
        )
    }
}
