/*
 * Serves Java callers that pass a composer. iconButton forwards every argument unchanged to
 * app.compose.IconButton. topBarColors builds Material 3 top-bar colours from two packed colour
 * longs.
 */
package app.actions2

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.TopAppBarColors
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import app.actions.invokeComposable

/** Material's icon button and top-bar colours as the hand-written bar content calls them, with its composer and masks. */
@OptIn(ExperimentalMaterial3Api::class)
object BottomSheetDialog {
    @JvmStatic
    fun iconButton(
        onClick: Function0<*>, modifier: Modifier?, enabled: Boolean, colors: Any?, interactionSource: Any?, content: Any,
        composer: Composer, changed: Int, default: Int,
    ) = app.compose.IconButton(onClick, modifier, enabled, colors, interactionSource, content, composer, changed, default)

    @JvmStatic
    fun topBarColors(titleColor: Long, actionColor: Long, composer: Composer): TopAppBarColors {
        // Filled by the synchronous composable call below, and the non-null assertion at the
        // return depends on that block having run.
        var colors: TopAppBarColors? = null
        invokeComposable(composer) {
            // Only the title and action-icon colours are set, and every other slot keeps
            // TopAppBarDefaults' values.
            colors = TopAppBarDefaults.topAppBarColors(
                titleContentColor = Color(titleColor.toULong()),
                actionIconContentColor = Color(actionColor.toULong()),
            )
        }
        return colors!!
    }
}
