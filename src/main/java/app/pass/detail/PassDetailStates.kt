package app.pass.detail

import android.view.View

/** What the pass detail screen asks its activity to open. */
interface PassDetailNavigation

interface CampingDatesNavigation : PassDetailNavigation

/** A state of the pass detail screen. */
interface CampingFiltersNavigation

sealed interface PassDetailState {
    companion object {
        val Loading: PassDetailState get() = CampsiteNavigation
    }

    data class Detail(val detail: PassDetail) : PassDetailState
}

/** The state of the pass detail screen before its pass is shown. */
data object CampsiteNavigation : PassDetailState

/** Taps on a pass of the other-passes list. */
fun interface AnyClickListener {
    fun onClick(view: View)
}
