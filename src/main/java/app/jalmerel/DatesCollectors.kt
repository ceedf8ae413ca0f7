package app.jalmerel

import com.seltalor.r1smobile.model.GetRatesResponse
import com.seltalor.r1smobile.model.GetReleaseResponse
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update
import java.util.Date
import kotlin.jvm.internal.Ref

/** Keeps the campground's rates in [ratesRef] for the releases that follow. */
class ResultCollector(val kind: Int, val ratesRef: Ref.ObjectRef<Any?>, val today: Date) : FlowCollector<GetRatesResponse?> {
    override suspend fun emit(value: GetRatesResponse?) {
        ratesRef.element = value
    }
}

/**
 * Opens the alert calendar from [today] to the farthest date the current or next release or a season of the
 * rates reaches; with none ahead, asks to check back later.
 */
class ReleasesCollector(
    val releasesRef: Ref.ObjectRef<Any?>,
    val ratesRef: Ref.ObjectRef<Any?>,
    val viewModel: JalmeRelDatesViewModel,
    val today: Date,
) : FlowCollector<GetReleaseResponse?> {
    override suspend fun emit(value: GetReleaseResponse?) {
        releasesRef.element = value
        val seasonEnds = (ratesRef.element as? GetRatesResponse)?.ratesList.orEmpty().mapNotNull { it.seasonEnd }
        val farthest = (listOfNotNull(value?.currentRelease?.end, value?.nextRelease?.end) + seasonEnds).maxOrNull()
        if (farthest == null || !farthest.after(today)) {
            viewModel._uiState.update { it.copy(showCalendar = false, showPleaseNoteCheckBack = true) }
        } else {
            viewModel.updateCalendar(today, farthest)
        }
    }
}
