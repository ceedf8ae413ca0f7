/*
 * Stores ten untyped slots and hands them, in constructor order, to one of four composable
 * screens. Each slot is cast to the type that the chosen screen expects. Slot names match kind 0
 * only; in the last kind, for example, title holds a StatusUiState. A slot that does not match its
 * branch's cast throws ClassCastException when the content composes.
 */
package app.norrovan

import androidx.compose.runtime.Composer
import app.actions.ItemCallback
import app.actions.ScreenCallback
import app.components.LorroVioDetailsScreen
import app.content.ContentState
import app.details.DetailsAction
import app.details.DetailsClick
import app.details.DetailsState
import app.explore.ExploreAction
import app.filters.FilterState
import app.groups.GroupsState
import app.screens.SectionedScreen
import app.status.StatusAction
import app.status.StatusUiState
import app.toolbar.BackAction
import app.trips.TripsState
import app.ui2.ExploreScreen
import app.ui2.UiStateContent

// kind selects which screen this content lambda renders; each kind casts the shared slots to its own types.
class PermitScreenContent(
    private val title: Any?,
    private val viewModel: Any?,
    private val onOpenDetails: () -> Any?,
    private val onExploreClick: Function<*>,
    private val onDatesClick: Function<*>,
    private val onSortChange: Function<*>,
    private val onItemClick: Function<*>,
    private val onEditGroup: Function<*>,
    private val onFavoriteClick: Function<*>,
    private val actions: Any?,
    flags: Int,
    private val kind: Int,
) : (Composer, Int) -> Unit {
    /**
     * The incoming changed value is not forwarded; each branch passes its own fixed integer.
     */
    override fun invoke(composer: Composer, changed: Int) {
        when (kind) {
            // Kind 0 wires the permit details screen to this package's action classes: three
            // PermitDetailsActions, three PermitDetailsMenuActions, a ScreenCallback and the
            // PermitDetailsLinkLambda.
            0 -> LorroVioDetailsScreen(
                title as String,
                viewModel as LorroVioDetailsViewModel,
                onOpenDetails as PermitDetailsActions,
                onExploreClick as PermitDetailsMenuActions,
                onDatesClick as PermitDetailsMenuActions,
                onSortChange as PermitDetailsActions,
                onItemClick as PermitDetailsActions,
                onEditGroup as ScreenCallback,
                onFavoriteClick as PermitDetailsMenuActions,
                actions as PermitDetailsLinkLambda,
                composer,
                65,
            )
            // Kind 1 expects a DetailsState in the viewModel slot and detail clicks or actions in
            // every callback slot.
            1 -> SectionedScreen(
                title as String,
                viewModel as DetailsState,
                onOpenDetails as BackAction,
                onExploreClick as DetailsAction,
                onDatesClick as DetailsClick,
                onSortChange as DetailsClick,
                onItemClick as DetailsClick,
                onEditGroup as DetailsAction,
                onFavoriteClick as DetailsAction,
                actions as DetailsClick,
                composer,
                65,
            )
            // Kind 2 takes a String in the viewModel slot and state objects in the onSortChange
            // and actions slots, not only callbacks.
            2 -> ExploreScreen(
                title as String,
                viewModel as String,
                onOpenDetails as ExploreAction,
                onExploreClick as () -> Unit,
                onDatesClick as () -> Unit,
                onSortChange as GroupsState,
                onItemClick as (Any?) -> Unit,
                onEditGroup as (Any?, Any?) -> Unit,
                onFavoriteClick as (Any?, Any?) -> Unit,
                actions as TripsState,
                composer,
                1,
            )
            else -> UiStateContent(
                title as StatusUiState,
                viewModel as StatusAction,
                onOpenDetails as StatusAction,
                onExploreClick as ContentState,
                onDatesClick as ItemCallback,
                onSortChange as ItemCallback,
                onItemClick as ItemCallback,
                onEditGroup as ItemCallback,
                onFavoriteClick as ItemCallback,
                actions as FilterState,
                composer,
                9,
            )
        }
    }
}
