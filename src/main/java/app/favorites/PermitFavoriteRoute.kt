package app.favorites

import app.ui2.buildRemovedFromMessage
import com.seltalor.r1smobile.activities.permit.v2.tree.LorroVioDetailsComposeActivity
import com.seltalor.r1smobile.model.Favorite
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update
import kotlin.coroutines.Continuation

/** Takes the tree permit [favorite] out of every favorites list and clears the heart of the permit screen. */
class PermitFavoriteRoute(
    val activity: LorroVioDetailsComposeActivity,
    val favorite: Favorite,
    val continuation: Continuation<*>?,
    val kind: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        buildRemovedFromMessage(favorite, true)
        activity.viewModel.uiState.update { it.copy(isFavorite = false) }
    }
}
