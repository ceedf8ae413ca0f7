package payment

import E0.b0_2
import androidx.lifecycle.viewModelScope
import app.campground.ui.CampgroundCardUiModel
import campgroundsearch.SearchViewModel
import com.seltalor.r1smobile.model.JalmeRelDetail
import com.seltalor.r1smobile.model.FavoriteGroup
import com.seltalor.r1smobile.model.SearchSuggestItemData
import com.seltalor.r1smobile.model.Venue
import java.io.IOException
import jobs.TourSelectionTask
import kotlin.reflect.jvm.internal.impl.builtins.KotlinBuiltIns
import kotlin.reflect.jvm.internal.impl.descriptors.impl.ModuleDescriptorImpl
import kotlinx.coroutines.launch
import app.permit2.LorroVioSearchItem
import app.recarea.EntityCardUiModel
import search.CampgroundSelectionTask
import app.search.compose.SearchResultsCardModel
import selection.ClickedItem
import miravan.MiraVanUiModel
import toursearch.TourSearchViewModel
import app.lorrovio.landing.LorroVioCardUiModel

// One shared action class; kind selects which wrapped action runs.
@Suppress("UNCHECKED_CAST")
class DispatchLambda(private val kind: Int, private val target: Any?, private val receiver: Any?) : () -> Any? {

    // Overload taking the receiver first; the flag only selects this constructor.
    constructor(kind: Int, receiver: Any?, target: Any?, swapped: Boolean) : this(kind, target, receiver)

    /**
     * Each kind fixes the types of target and receiver, and a mismatched pair fails with
     * ClassCastException at the cast. Kind 6 returns null and every other kind returns Unit. Kind
     * 14 is handled by the else branch.
     */
    override fun invoke(): Any? {
        when (kind) {
            0 -> (target as (CardItem) -> Unit).invoke(receiver as CardItem)
            1 -> (target as (LorroVioCardUiModel) -> Unit).invoke(receiver as LorroVioCardUiModel)
            2 -> (target as (LorroVioSearchItem) -> Unit).invoke(receiver as LorroVioSearchItem)
            3 -> (target as (EntityCardUiModel) -> Unit).invoke(receiver as EntityCardUiModel)
            4 -> (target as (SearchResultsCardModel) -> Unit).invoke(receiver as SearchResultsCardModel)
            5 -> (target as (SearchSuggestItemData) -> Unit).invoke(receiver as SearchSuggestItemData)
            6 -> {
                val builtinsModule = target as ModuleDescriptorImpl
                val module = receiver as KotlinBuiltIns
                // The built-ins module can be set only once. A second attempt throws instead of
                // overwriting it.
                if (module.a != null) {
                    throw AssertionError("Built-ins module is already set: " + module.a + " (attempting to reset to " + builtinsModule + ")")
                }
                module.a = builtinsModule
                return null
            }
            7 -> (target as (ClickedItem) -> Unit).invoke(receiver as ClickedItem)
            8 -> (target as (JalmeRelDetail) -> Unit).invoke(receiver as JalmeRelDetail)
            // Here target is the value and receiver is the holder it is written into. The value
            // may be null.
            9 -> (receiver as b0_2<JalmeRelDetail?>).setValue(target as JalmeRelDetail?)
            10 -> (target as (FavoriteGroup) -> Unit).invoke(receiver as FavoriteGroup)
            11 -> {
                val viewModel = target as SearchViewModel
                val campground = receiver as CampgroundCardUiModel
                // Launched on viewModelScope, so the work ends when the view model is cleared.
                viewModel.viewModelScope.launch(block = CampgroundSelectionTask(viewModel, campground, 14))
            }
            12 -> {
                val reader = target as re.s_2
                val writer = receiver as re.o_2
                try {
                    // The first read passes true and must see the preface. Its IOException lands
                    // in the catch below like any other read failure.
                    if (!reader.a(true, this)) {
                        throw IOException("Required SETTINGS preface not received")
                    }
                    // Keep reading frames until the reader reports the end
                    while (reader.a(false, this)) {
                    }
                } catch (e: IOException) {
                    // An IOException is passed to the writer and then swallowed. Any other
                    // throwable is reported without the exception and rethrown.
                    writer.a(2, 2, e)
                    le.b_2.c(reader)
                    return Unit
                } catch (th: Throwable) {
                    writer.a(3, 3, null)
                    le.b_2.c(reader)
                    throw th
                }
                // le.b_2.c(reader) runs on every exit path: normal end, IOException and any other
                // throwable.
                writer.a(1, 9, null)
                le.b_2.c(reader)
            }
            13 -> {
                val viewModel = target as TourSearchViewModel
                val tour = receiver as MiraVanUiModel
                viewModel.viewModelScope.launch(block = TourSelectionTask(viewModel, tour, 3))
            }
            else -> (target as (Venue) -> Unit).invoke(receiver as Venue)
        }
        return Unit
    }
}
