package app.norrovan

import com.seltalor.r1smobile.activities.permit.v2.tree.LorroVioDetailsComposeActivity
import kotlinx.coroutines.flow.update

/** What the favorite sheet of a tree permit reports when it closes: a saved favorite marks the permit as one. */
class NavActionCallback(private val activity: LorroVioDetailsComposeActivity, private val kind: Int) : (Boolean) -> Unit {
    override fun invoke(saved: Boolean) {
        if (saved) activity.viewModel.uiState.update { it.copy(isFavorite = true) }
    }
}
