package app.favorites

import app.actions.ResultCollector
import app.actions.UiCallback
import app.callbacks2.LambdaDispatcher
import app.callbacks3.ResultsFragment
import app.campground.detail.BaseCampgroundFragment
import androidx.core.os.bundleOf
import app.ui2.handleRemovedFavorite
import com.seltalor.r1smobile.api.base.handleErrors
import com.seltalor.r1smobile.api.favoriteAPI
import com.seltalor.r1smobile.model.Favorite
import com.seltalor.r1smobile.utilities.orFalse
import kotlinx.coroutines.CoroutineScope

/** Checks [favorite] for the toolbar heart of [fragment] (see [checkFavoriteStatus]). */
class FavoriteCheckCoroutine(val fragment: BaseCampgroundFragment, val favorite: Favorite) : suspend (CoroutineScope) -> Unit {
    constructor(favorite: Favorite, fragment: BaseCampgroundFragment) : this(fragment, favorite)

    override suspend fun invoke(scope: CoroutineScope) = checkFavoriteStatus(fragment, favorite)
}

/**
 * Checks whether [favorite] is already a favorite and hands the result to the fragment.
 * 
 * @param fragment Fragment receiving the result and errors
 * @param favorite The favorite to check
 */
suspend fun checkFavoriteStatus(fragment: BaseCampgroundFragment, favorite: Favorite) {
        // Suspends until the isFavorite flow completes. Errors are routed to UiCallback and
        // results to ResultCollector.
        handleErrors(
            favoriteAPI.isFavorite(favorite),
            UiCallback(
                fragment, 14
            )
        ).collect(ResultCollector(fragment, 10))

}


/**
 * Handles removing a favorite; if that does not succeed (or the fragment has no activity),
 * opens a [ResultsFragment] dialog for the favorite instead.
 * 
 * @param fragment Fragment to update
 * @param favorite The favorite to handle
 */
suspend fun removeFavoriteOrOpenResults(fragment: BaseCampgroundFragment, favorite: Favorite) {
    // When the fragment has no activity, the result is null and orFalse turns it into false. In
    // that case the results dialog is shown instead of updating the icon.
    val fragmentActivity = fragment.activity
    val result = fragmentActivity?.handleRemovedFavorite(favorite,
        removeIcon = true
    )

    if (result.orFalse()) {
        fragment.updateFavoriteIcon(false)
    } else {
        val args = bundleOf(
            Pair("favorite", favorite),
            Pair("fromFacility", true)
        )
        val dialog = ResultsFragment( LambdaDispatcher(fragment, 19))
        dialog.arguments = args
        dialog.show(fragment.parentFragmentManager, dialog.tag)
    }
}
