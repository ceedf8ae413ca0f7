package app.coroutines4

import androidx.fragment.app.FragmentActivity
import app.flow.SwitchingCollector
import com.seltalor.r1smobile.api.base.handleErrors
import com.seltalor.r1smobile.api.favoriteAPI
import kotlinx.coroutines.CoroutineScope

/**
 * Loads the account's favorite groups for the group screen; the collector keeps the group whose id
 * is the view model's lastQuery.
 */
class LoadFavoritesBlock(
    private val viewModel: FavoriteGroupViewModel,
    private val activity: FragmentActivity?,
    continuation: Any?,
    private val kind: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        favoriteAPI.getGroups().handleErrors().collect(SwitchingCollector(6, viewModel, activity))
    }
}
