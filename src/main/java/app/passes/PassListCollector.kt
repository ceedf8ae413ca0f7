package app.passes

import com.seltalor.r1smobile.model.FacilityPass
import com.seltalor.r1smobile.model.ReservationPass
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

private class PassListCollector(
    private val list: MutableList<ReservationPass>,
    private val model: PassListViewModel,
    private val facilitiesRef: Ref.ObjectRef<List<FacilityPass>>
) : FlowCollector<List<ReservationPass>> {

    override suspend fun emit(value: List<ReservationPass>) = collect(value)

    @Suppress("UNCHECKED_CAST")
    fun collectPasses(value: Any?, continuation: Continuation<Unit>): Any? =
        // A frame resumed with the sign bit set comes back from the collect started below, which
        // has ended by then, so it is not started over.
        if (continuation is LoadItemsContinuation && continuation.label < 0 ||
            continuation is RefreshItemsContinuation && continuation.label < 0) Unit
        else suspend { collect(value as List<ReservationPass>) }.startCoroutineUninterceptedOrReturn(continuation)

    private suspend fun collect(passes: List<ReservationPass>) {
        // The map is rebuilt from the ref's current list on every emission.
        val map = mutableMapOf<String, FacilityPass>()
        // When facility ids repeat, the last facility with that id wins.
        facilitiesRef.element.forEach { map[it.id] = it }
        // Results are appended, so each emission adds to the shared list.
        list.addAll(model.attachFacilities(passes, map))
    }
}

// Same as PassListCollector, but with the facility map already built.
private class PassMapCollector(
    private val list: MutableList<ReservationPass>,
    private val model: PassListViewModel,
    private val facilityMapRef: Ref.ObjectRef<Map<String, FacilityPass>>
) : FlowCollector<List<ReservationPass>> {

    override suspend fun emit(value: List<ReservationPass>) {
        // The ref is read on each emission, so a replaced map takes effect.
        list.addAll(model.attachFacilities(value, facilityMapRef.element))
    }
}
