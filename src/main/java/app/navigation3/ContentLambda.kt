/*
 * Runs one of four callback bodies chosen by kind. Each body casts the five captured values and
 * the argument to the types it needs, so a wrong kind or a wrong capture order fails with a
 * ClassCastException. Kind 0 hands a restored back stack entry, with the entries that follow the
 * last one handled, to the view model store. Kind 1 adds one lazy list item per element of a
 * state's list. Kind 2 sets up the activity's helpers and a lifecycle observer and returns a
 * DisposeAction. Any other kind builds a MapView and starts loading its style.
 */
package app.navigation3

import android.content.Context
import android.os.Bundle
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.fragment.app.y_2
import androidx.lifecycle.LifecycleOwner
import app.zentenix.SearchViewModel
import app.cards.CardItem
import app.coroutines.LaunchScope
import app.data.Repository
import app.actions2.ActionHandle
import app.ui.lambda.DisposeAction
import app.home.HomeActionLambda
import app.layout.IndexedKey
import app.lifecycle.HomeLifecycleObserver
import app.favorites.map.MapStyleLoader
import app.map.MapViewModel
import app.model.BackStackEntry
import app.search.state.ToursViewModel
import app.search.suggest.SuggestionKeyMapper
import app.suggestions.CampgroundClickHandler
import app.suggestions.SheetLiftoff
import app.suggestions.SuggestViewModel
import app.suggestions.SuggestionItemContent
import app.ui4.UiActionRunner
import com.seltalor.r1smobile.activities.home.HomeScreenComposeActivity
import com.mapbox.maps.MapView
import kotlin.jvm.internal.Ref

internal class ContentLambda(val captured1: Any?, val captured2: Any?, val captured3: Any?, val captured4: Any?, val captured5: Any?, val kind: Int) : (Any?) -> Any?{
    override fun invoke(p1: Any?): Any? {
        return when(kind){
            0 -> {
                val hasRestored = captured1 as Ref.BooleanRef
                val entries = captured2 as ArrayList<Any?>
                val argsStart = captured3 as Ref.IntRef
                val viewModelStore = captured4 as NavViewModelStore
                val argsSnapshot = captured5 as Bundle
                val entry = p1 as BackStackEntry
                // The flag is set before the lookup, so it is true even when the entry is not in
                // the list.
                hasRestored.element = true
                // indexOf compares with equals and returns the first match, so with duplicates the
                // slice ends at the earliest copy.
                val index = entries.indexOf(entry)
                // Restored arguments are the entries from the last handled one up to this entry.
                val args = if (index != -1) {
                    val argsEnd = index + 1
                    // With entries [A, B, C, D], argsStart 1 and entry C at index 2, args is [B,
                    // C] and argsStart moves to 3, so a following call for D gets [D]. An index
                    // below argsStart - 1 makes subList throw IllegalArgumentException.
                    entries.subList(argsStart.element, argsEnd).also { argsStart.element = argsEnd }
                } else {
                    // An entry that is not in the list gets no arguments and leaves argsStart
                    // unchanged.
                    emptyList()
                }
                viewModelStore.addEntryToBackStack(entry.destination, argsSnapshot, entry, args)
                Unit
            }
            1 -> {
                val state = captured1 as State<*>
                val bottomSheetLiftoff = captured2 as SheetLiftoff
                val stateHolder = captured3 as MutableState<*>
                val onAddRemoveCampgroundClick = captured4 as CampgroundClickHandler
                val viewModel = captured5 as SuggestViewModel
                val p0 = p1 as LazyListScope
                // The list is read once here. The key mapper, content type and item content all
                // use this same list, so their indices agree for this pass.
                val campgroundOptions = state.value as List<Any?>
                val keyMapper = SuggestionKeyMapper(state, 28)
                val count = campgroundOptions.size
                val key = IndexedKey(27, keyMapper, campgroundOptions)
                val other = CardItem(10, campgroundOptions)
                p0.items(
                    count,
                    key,
                    other,
                    composableLambdaInstance(
                        -632812321,
                        true,
                        SuggestionItemContent(
                            campgroundOptions,
                            bottomSheetLiftoff,
                            stateHolder,
                            onAddRemoveCampgroundClick,
                            viewModel,
                        )
                    ),
                )
                Unit
            }
            2 -> {
                val activity = captured1 as HomeScreenComposeActivity?
                val lifecycleOwner = captured2 as LifecycleOwner
                val searchViewModel = captured3 as SearchViewModel
                val toursViewModel = captured4 as ToursViewModel
                val coroutineScope = captured5 as LaunchScope
                val p0 = p1 as DisposableEffectScope
                if (activity != null) {
                    // Only a non-null activity gets its navigator and state holder replaced. The
                    // observer below is still added when the activity is null.
                    activity.navigator = ActionHandle(searchViewModel, toursViewModel, coroutineScope, 11)
                    activity.stateHolder = Repository(HomeActionLambda(activity, 18), UiActionRunner(activity, 25))
                }
                val observer = HomeLifecycleObserver(activity, 3)
                lifecycleOwner.lifecycle.addObserver(observer)
                // The returned DisposeAction holds the same owner and observer instance that was
                // added above.
                DisposeAction(9, lifecycleOwner, observer)
            }
            else -> {
                val fragmentManager = captured1 as y_2
                val onMarkerClicked = captured2 as (Any?) -> Any?
                val mapboxMapState = captured3 as MutableState<*>
                val uiState = captured4 as State<*>
                val viewModel = captured5 as MapViewModel
                val p0 = p1 as Context
                // apply returns the MapView itself, so the view is this branch's result;
                // MapStyleLoader receives the view and the remaining captures as the style-load
                // callback.
                MapView(p0).apply {
                    getMapboxMap().loadStyle("mapbox://styles/example-team/STYLE_ID",
                        MapStyleLoader(this,
                            fragmentManager,
                            onMarkerClicked,
                            mapboxMapState,
                            uiState,
                            viewModel))
                }
            }
        }
    }
}
