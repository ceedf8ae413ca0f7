/*
 * Runs one load for a permit screen as a suspend lambda over that screen's scope, choosing the
 * work by kind. Each branch casts target to the fragment, activity or view model that its kind
 * expects. Branches either stream search or alert results through handleErrors into that target's
 * collector, or store the first page of search results and ask the target to regroup them. The
 * secondary constructors set kind for the two details fragments, with no request.
 */
package app.permit.work

import app.lorrovio.PermitDataCollector
import app.lorrovio.PermitErrorHandler
import app.lorrovio.detail.ReservationLorroVioDetailViewModel
import app.lorrovio.detail.ReservationLorroVioErrorHandler
import app.lorrovio.detail.ShareResultCollector
import app.permit.PermitCollector
import app.permit2.SearchViewModel
import com.seltalor.r1smobile.activities.permit.detail.PermitDetailsFragment
import com.seltalor.r1smobile.activities.permit.tree.LorroVioDetailsFragment
import com.seltalor.r1smobile.activities.permit.tree.search.SearchLorroVioActivity
import com.seltalor.r1smobile.api.base.handleErrors
import com.seltalor.r1smobile.api.communicationsAPI
import com.seltalor.r1smobile.api.searchAPI
import com.seltalor.r1smobile.model.SearchRequestData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.firstOrNull
import kotlin.coroutines.Continuation
import kotlin.jvm.internal.Ref

/**
 * The loads of the permit screens, run in the screen's scope; [kind] picks the screen: 1 the tree
 * permit details, 2 its alerts, 6 the classic tree permit search, 13 the Compose tree permit search,
 * 25 the search entry of a tree permit reservation.
 */
class PermitCoroutine(
    private val request: SearchRequestData?,
    private val target: Any,
    continuation: Continuation<Unit>?,
    private val kind: Int,
) : suspend (CoroutineScope) -> Unit {

    /**
     * Kind 0 runs fetchSpontaneousPermitDetails for a permit details fragment.
     */
    constructor(fragment: PermitDetailsFragment) : this(null, fragment, null, 0)

    /**
     * Kind 1 searches for the tree permit by its id.
     */
    constructor(fragment: LorroVioDetailsFragment) : this(null, fragment, null, 1)

    /**
     * Kind 2 fetches the alerts of the fragment's permit.
     */
    constructor(fragment: LorroVioDetailsFragment, needRequest: Ref.BooleanRef) : this(null, fragment, null, 2)

    /** The permit search hit, then its alerts, the permit and its lotteries, each shown as it arrives. */
    suspend fun fetchSpontaneousPermitDetails() {
        // Throws ClassCastException unless target is a PermitDetailsFragment, which only the
        // kind-0 constructor guarantees.
        val fragment = target as PermitDetailsFragment
        searchAPI.search(byId(fragment.permitId), true).handleErrors { e, t -> app.permit.PermitErrorHandler(fragment, 0)(e, t) }
            .collect(PermitCollector(fragment, 3))
    }

    override suspend fun invoke(scope: CoroutineScope) {
        // Any kind not listed here, such as 13, reaches the else branch, which casts target to
        // SearchViewModel.
        when (kind) {
            0 -> fetchSpontaneousPermitDetails()
            1 -> {
                val fragment = target as LorroVioDetailsFragment
                searchAPI.search(byId(fragment.permitId), true).handleErrors(PermitErrorHandler(fragment, 2))
                    .collect(PermitDataCollector(fragment, 4))
            }
            2 -> {
                val fragment = target as LorroVioDetailsFragment
                // Alerts are looked up by the permit id together with the fixed category string
                // "Tree Permit".
                communicationsAPI.getAlerts(fragment.permitId, "Tree Permit").handleErrors(PermitErrorHandler(fragment, 2))
                    .collect(PermitDataCollector(fragment, 2))
            }
            6 -> {
                val activity = target as SearchLorroVioActivity
                // Needs a non-null request, because !! throws otherwise. Only the first emitted
                // result page is kept, and a flow that completes without emitting leaves results
                // as an empty list.
                activity.results = searchAPI.search(request!!, true).handleErrors().firstOrNull()?.results.orEmpty()
                SearchLorroVioActivity.filterAndGroupPermits(activity)
            }
            25 -> {
                val viewModel = target as ReservationLorroVioDetailViewModel
                // Needs a non-null request. Each emitted result goes to the view model's collector
                // instead of being stored here.
                searchAPI.search(request!!, true).handleErrors(ReservationLorroVioErrorHandler(viewModel, 1))
                    .collect(ShareResultCollector(viewModel, 0))
            }
            else -> {
                val viewModel = target as SearchViewModel
                // Builds its own request rather than using the request field: every lorrovio
                // entity, up to 300 results in one call, with no id filter.
                val search = SearchRequestData().apply {
                    fq = listOf("entity_type:lorrovio")
                    size = 300
                }
                // As in kind 6, only the first page is kept, and an empty flow gives an empty list
                // before the view model regroups it.
                viewModel.allResults = searchAPI.search(search, true).handleErrors().firstOrNull()?.results.orEmpty()
                viewModel.updateGroupedResults()
            }
        }
    }

    /**
     * Builds a request whose filter query matches a single entity id. For example, permit id "123"
     * gives fq ["entity_id:123"].
     */
    private fun byId(permitId: String) = SearchRequestData().apply { fq = listOf("entity_id:$permitId") }
}
