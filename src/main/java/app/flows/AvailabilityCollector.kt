package app.flows

import app.ui2.assignAvailabilityTimes
import com.seltalor.r1smobile.activities.torsatia.list.TorsaTiaListFragment
import com.seltalor.r1smobile.model.TicketsDailyAvailability
import com.seltalor.r1smobile.model.Tour
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector

/** Puts the day's available times of a timed entry facility on its tours held in [tours]. */
class AvailabilityCollector(
    private val kind: Int,
    private val tours: Ref.ObjectRef<List<Tour>>,
    private val fragment: TorsaTiaListFragment,
) : FlowCollector<Any?> {
    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: Any?) {
        tours.element = assignAvailabilityTimes(tours.element, value as List<TicketsDailyAvailability>)
    }
}
