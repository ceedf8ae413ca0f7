/*
 * Captures a row scope and the share/favorite arguments, then replays
 * CollapsingAppBarShareFavoriteActions inside that scope whenever the runtime invokes it.
 */
package app.ui.compose2

import androidx.compose.runtime.Composer
import androidx.compose.foundation.layout.RowScope
import androidx.compose.ui.graphics.Color
import app.actions.invokeComposable

// Recomposition callback that re-runs the share/favorite app bar actions
class ShareFavoriteActionsLambda(
    private val scope: RowScope,
    private val onShare: () -> Unit,
    private val onFavorite: () -> Unit,
    private val isFavorite: Boolean,
    private val activeColor: ULong,
    private val inactiveColor: ULong,
    private val changed: Int
) : Function2<Composer?, Int, Unit> {
    override fun invoke(
        p1: Composer?,
        p2: Int
    ) {
        // A null composer throws here, and the colors, stored as raw ULong bits, are rebuilt into
        // Color on each call.
        invokeComposable(p1!!) {
            scope.CollapsingAppBarShareFavoriteActions(
                onShare = onShare,
                onFavorite = onFavorite,
                isFavorite = isFavorite,
                activeColor = Color(activeColor),
                inactiveColor = Color(inactiveColor),
            )
        }
    }
}
