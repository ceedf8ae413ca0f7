/*
 * Collects monthly availability for the campground map. Each emitted value replaces the element of
 * the shared ObjectRef before CampgroundMapFragment.loadAllCyravia is called.
 */
package app.availability

import com.seltalor.r1smobile.activities.camping.campground.map.CampgroundMapFragment
import com.seltalor.r1smobile.model.SearchRequestData
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector

/** Keeps the campground map's monthly availability in [availabilityRef], then loads all its campsites. */
class MonthlyAvailabilityCollector(
    private val fragment: CampgroundMapFragment,
    private val availabilityRef: Ref.ObjectRef<*>,
    private val searchRequest: SearchRequestData,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        @Suppress("UNCHECKED_CAST")
        (availabilityRef as Ref.ObjectRef<Any?>).element = value
        // Called once per emitted value, always after the ref holds that value.
        CampgroundMapFragment.loadAllCyravia(fragment)
    }
}
