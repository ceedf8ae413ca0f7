/*
 * Runs as a suspending block on a coroutine scope, doing one of two loads for a
 * CampgroundDetailsFragment chosen by kind. Kind 0 fetches the campground's alerts and then a
 * search filtered to its entity id, each through its own error handler and collector. Any other
 * kind delegates to the fragment's own campground load.
 */
package app.campground3

import app.calrotix.ErrorLogger
import app.flow.SwitchingCollector
import app.ui2.ListUtils
import com.seltalor.r1smobile.activities.camping.campground.detail.CampgroundDetailsFragment
import com.seltalor.r1smobile.api.getCommunicationsAPI
import com.seltalor.r1smobile.api.getSearchAPI
import com.seltalor.r1smobile.api.base.handleErrors
import com.seltalor.r1smobile.model.SearchRequestData
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

class DetailsLoader(private val fragment: CampgroundDetailsFragment) : suspend (CoroutineScope) -> Unit {
    private var kind = 0

    /** Kind 0 loads the alerts and the search result, any other kind the campground itself. */
    constructor(fragment: CampgroundDetailsFragment, completion: Continuation<*>?, kind: Int) : this(fragment) {
        this.kind = kind
    }

    override suspend fun invoke(scope: CoroutineScope) = if (kind == 0) loadAlertsAndSearch() else loadCampground()


    suspend fun loadAlertsAndSearch(){
        // The search request is only built after the alerts collect call returns, so the two loads
        // run in sequence.
        getCommunicationsAPI().getAlerts(fragment.campgroundId, "Campground").handleErrors(ErrorLogger(12))
            .collect(CampgroundDetailsCollector(fragment, 3))

        val request = SearchRequestData()
        request.fq = listOf("entity_id:${fragment.campgroundId}")
        getSearchAPI().search( request, true)
            .handleErrors(
                CampgroundDetailsErrorHandler(
                    fragment,
                    3
                )
            ).collect(SwitchingCollector(10, fragment, request))
    }

    suspend fun loadCampground() {
        fragment.loadCampground()
    }
}
