package app.permit.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composer
import androidx.compose.ui.graphics.Color
import app.actions.invokeComposable
import app.ui.compose2.CollapsingAppBarShareFavoriteActions

/** The collapsing app bar's share and favorite actions as the detail screens' hand-written lambda calls them. */
object ShareFavoriteCalls {
    /** The packed value of a boxed colour. */
    @JvmStatic
    fun colorValue(color: Any?): Long = (color as Color).value.toLong()

    @JvmStatic
    fun ShareFavoriteActions(
        scope: RowScope, onShare: Function0<*>, onFavorite: Function0<*>, isFavorite: Boolean, activeColor: Long,
        inactiveColor: Long, composer: Composer, changed: Int,
    ) = invokeComposable(composer) {
        scope.CollapsingAppBarShareFavoriteActions(
            { onShare() }, { onFavorite() }, isFavorite, Color(activeColor.toULong()), Color(inactiveColor.toULong()),
        )
    }
}
