/*
 * Draws one lazy-list row by position: id picks which card type the items list holds, the element
 * at index is cast to that type, and a matching composable renders it. Click handlers are
 * DispatchLambda instances built from a fixed code, the shared permitId target and the item.
 * Review rows instead get two ReviewVoteAction callbacks. The LazyItemScope and changed arguments
 * are not used.
 */
package app.lorrovio.landing

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import app.actions.DispatchLambda
import app.actions.invokeComposable
import app.campground.ui.CampgroundCardUiModel
import app.favorites.map.FavoriteGroupSection
import app.recarea.EntityCardUiModel
import app.recarea.CardItem
import app.ui2.CampgroundComposables
import app.ui2.TourComposables
import app.search.ui2.PermitComposables
import app.rating.reviewItem
import app.reviews2.ReviewSubmitLambda
import app.reviews2.ReviewVoteAction
import app.theme.LocalDimens
import app.theme.defaultDimens
import miravan.MiraVanUiModel
import com.seltalor.r1smobile.model.FavoriteGroup
import com.seltalor.r1smobile.model.RatingReview

class LorroVioListItemLambda(
    private val items: List<*>,
    private val permitId: Object,
    private val id: Int,
) : Function4<LazyItemScope, Int, Composer, Int, Unit> {
    override fun invoke(lazyItemScope: LazyItemScope, index: Int, composer: Composer, changed: Int) = invokeComposable(composer) {
        when (id) {
            0 -> {
                val item = items[index] as LorroVioCardUiModel
                // Only this branch remembers its click handler, keyed on permitId and item, so the
                // same DispatchLambda survives recomposition until either changes. The other
                // branches build a new handler on every recomposition.
                val onClick = remember(permitId, item) { DispatchLambda(1, permitId, item) }
                PermitComposables.showPermitCard(item, onClick, null)
            }
            1 -> {
                val item = items[index] as EntityCardUiModel
                CardItem(item, DispatchLambda(3, permitId, item))
            }
            2 -> {
                val review = items[index] as RatingReview
                val reviewsSubmitLambda = permitId as ReviewSubmitLambda
                // The two vote actions differ only in their last argument, 0 and 1, and share the
                // submit lambda that permitId must hold in this branch.
                reviewItem(
                    review,
                    ReviewVoteAction(reviewsSubmitLambda, review, 0),
                    ReviewVoteAction(reviewsSubmitLambda, review, 1),
                )
            }
            3 -> {
                val item = items[index] as FavoriteGroup
                // Bottom padding falls back to defaultDimens() when no LocalDimens value is
                // provided.
                FavoriteGroupSection(
                    item,
                    DispatchLambda(10, permitId, item),
                    Modifier.padding(bottom = (LocalDimens.current ?: defaultDimens()).spacingMedium),
                )
            }
            4 -> {
                val item = items[index] as CampgroundCardUiModel
                CampgroundComposables.CampgroundItem(item, DispatchLambda(11, permitId, item))
            }
            else -> {
                val item = items[index] as MiraVanUiModel
                TourComposables.TourListItem(item, DispatchLambda(13, permitId, item))
            }
        }
    }
}
