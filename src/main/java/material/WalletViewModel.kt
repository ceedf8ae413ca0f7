/*
 * Lets hand-written composable code call Material 3's TopAppBar, passing its composer and changed
 * flags along. The title and actions arrive untyped and are cast back to composable lambdas.
 */
package material

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarColors
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import app.actions.invokeComposable
import app.compose.composableAs

/** Material's top app bar as the hand-written bar content calls it, with its composer and changed flags. */
object WalletViewModel {
    /**
     * windowInsets and scrollBehavior are taken but not passed on, so the bar uses TopAppBar's own
     * defaults for them.
     */
    @OptIn(ExperimentalMaterial3Api::class)
    @JvmStatic
    fun topAppBar(
        title: Any, modifier: Modifier?, actions: Any, windowInsets: Any?, scrollBehavior: Any?, colors: TopAppBarColors,
        composer: Composer, changed: Int,
    ) = invokeComposable(composer) {
        // A null modifier falls back to the empty Modifier.
        TopAppBar(
            title = title.composableAs<@Composable () -> Unit>(),
            modifier = modifier ?: Modifier,
            actions = actions.composableAs<@Composable RowScope.() -> Unit>(),
            colors = colors,
        )
    }
}
