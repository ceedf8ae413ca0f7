/*
 * Wraps one action as a no-argument callable: invoke switches on kind and, for most kinds, casts
 * target to a one-argument function and calls it with receiver cast to the matching model type.
 * Casts are unchecked, so a kind paired with the wrong objects throws ClassCastException only when
 * invoked. Any kind above 13 lands in the Venue branch, as CardListContent's kind 14 does.
 */
package payment

import androidx.compose.runtime.MutableState
import androidx.lifecycle.viewModelScope
import app.campground.ui.CampgroundCardUiModel
import com.seltalor.r1smobile.model.JalmeRelDetail
import com.seltalor.r1smobile.model.FavoriteGroup
import com.seltalor.r1smobile.model.SearchSuggestItemData
import com.seltalor.r1smobile.model.Venue
import java.io.IOException
import kotlin.reflect.jvm.internal.impl.builtins.KotlinBuiltIns
import kotlin.reflect.jvm.internal.impl.descriptors.impl.ModuleDescriptorImpl
import kotlinx.coroutines.launch
import app.permit2.LorroVioSearchItem
import app.recarea.EntityCardUiModel
import app.search.compose.SearchResultsCardModel
import miravan.MiraVanUiModel
import app.lorrovio.landing.LorroVioCardUiModel

// One shared action class; kind selects which wrapped action runs.
@Suppress("UNCHECKED_CAST")
class DispatchLambda(private val kind: Int, private val target: Any?, private val receiver: Any?) : () -> Any? {

    // Overload taking the receiver first; the flag only selects this constructor.
    constructor(kind: Int, receiver: Any?, target: Any?, swapped: Boolean) : this(kind, target, receiver)

    override fun invoke(): Any? {
        when (kind) {
            0 -> (target as (CardItem) -> Unit).invoke(receiver as CardItem)
            1 -> (target as (LorroVioCardUiModel) -> Unit).invoke(receiver as LorroVioCardUiModel)
            2 -> (target as (LorroVioSearchItem) -> Unit).invoke(receiver as LorroVioSearchItem)
            3 -> (target as (EntityCardUiModel) -> Unit).invoke(receiver as EntityCardUiModel)
            4 -> (target as (SearchResultsCardModel) -> Unit).invoke(receiver as SearchResultsCardModel)
            5 -> (target as (SearchSuggestItemData) -> Unit).invoke(receiver as SearchSuggestItemData)
            6 -> {
                // Kind 6 is the only branch that returns null; every other path falls through to
                // return Unit.
                return null
            }
            7 -> Unit
            8 -> (target as (JalmeRelDetail) -> Unit).invoke(receiver as JalmeRelDetail)
            // Kind 9 swaps the roles: receiver is the state holder and target is the new value, so
            // a null target clears it.
            9 -> (receiver as MutableState<JalmeRelDetail?>).value = target as JalmeRelDetail?
            10 -> (target as (FavoriteGroup) -> Unit).invoke(receiver as FavoriteGroup)
            11 -> {
                Unit
            }
            12 -> {
                Unit
            }
            13 -> {
                Unit
            }
            else -> (target as (Venue) -> Unit).invoke(receiver as Venue)
        }
        return Unit
    }
}
