package app.ui.compose2

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import l0.f0_2

// Recomposition callback that re-runs the share/favorite app bar actions
class ShareFavoriteActionsLambda(
    private val scope: f0_2,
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
        // p2 is unused. The captured arguments are replayed on the same scope receiver, and bit 0
        // of changed is set so the restart is forced.
        scope.CollapsingAppBarShareFavoriteActions(
            onShare = onShare,
            onFavorite = onFavorite,
            isFavorite = isFavorite,
            activeColor = activeColor,
            inactiveColor = inactiveColor,
            composer = p1,
            changed = updateChangedFlags(changed or 1)
        )
    }
}
