package app.ui2

import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import app.actions.invokeComposable
import app.campground.detail.CartTimerViewModel
import app.navigation4.AccountDetailsModel

/** The screen scaffold as the hand-written Java screens call it. */
object ScreenScaffolds {
    /** [content] under the bottom bar with the [screenFrom] tab chosen and the cart of [navigator]; [header] above it when given. */
    @JvmStatic
    fun ScreenScaffold(
        modifier: Modifier?,
        screenFrom: AccountDetailsModel,
        navigator: CartTimerViewModel?,
        header: ((Composer, Int) -> Any?)?,
        showContent: Boolean,
        content: (Composer, Int) -> Any?,
        composer: Composer,
        changed: Int,
        defaults: Int,
    ) = invokeComposable(composer) {
        AppScaffold(
            screenFrom, navigator,
            header = { header?.invoke(currentComposer, 0) },
            content = { if (showContent) content(currentComposer, 0) },
            modifier = modifier ?: Modifier,
        )
    }
}
