package app.availability

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import app.booking.view.EntityCardModel
import com.seltalor.r1smobile.api.searchAPI
import com.seltalor.r1smobile.model.SearchRequestData
import kotlinx.coroutines.flow.first

object AvailabilityHelper {

    /**
     * Whether the entity [id] (of [card]'s type) has availability for the dates of the latest search;
     * null when that search has no dates or the lookup fails. [onResult] runs only while [owner] lives.
     */
    suspend fun checkRecreationAvailability(
        card: EntityCardModel,
        id: String?,
        owner: LifecycleOwner,
        onResult: (Boolean?) -> Unit
    ) {
        val latest = searchAPI.latestSearchRequest
        val hasAvailability: Boolean? = if (id == null || latest.startDate == null) null else {
            val request = SearchRequestData().also {
                it.entityId = id
                it.entityType = card.type
                it.exact = true
                it.startDate = latest.startDate
                it.endDate = latest.endDate
                it.size = 1
            }
            runCatching { searchAPI.search(request, false).first().results?.firstOrNull() }.getOrNull()
                ?.let { it.availability != "unavailable" }
        }
        if (owner.lifecycle.currentState.isAtLeast(Lifecycle.State.CREATED)) onResult(hasAvailability)
    }
}
