package app.coroutines2

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composer

/**
 * Button contents of the ticket screen states kept in ComposableSingletons (loading, error, empty,
 * done). Nothing reads those singletons, so these draw nothing.
 */
object ButtonContent {
    @JvmField val outlinedButtonOne: (RowScope, Composer, Int) -> Unit = { _, _, _ -> }
    @JvmField val buttonOne: (RowScope, Composer, Int) -> Unit = { _, _, _ -> }
    @JvmField val outlinedButtonTwo: (RowScope, Composer, Int) -> Unit = { _, _, _ -> }
    @JvmField val outlinedButtonThree: (RowScope, Composer, Int) -> Unit = { _, _, _ -> }
    @JvmField val textButtonOk: (RowScope, Composer, Int) -> Unit = { _, _, _ -> }
}
