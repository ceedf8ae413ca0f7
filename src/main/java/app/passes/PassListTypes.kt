/*
 * Names the pass list's listener and navigation types, and maps its initial and loading states
 * onto PassListEvent values.
 */
package app.passes

import app.pass5.FacilityPass

/** What the pass list asks its fragment to open. */
interface NavigationEvent

interface OnItemClickListener {
    fun onItemClick(position: Int)
}

interface PassListener {
    fun onRenewClick(item: FacilityPass)
}

typealias NavEvent = Any

typealias ViewState = PassListEvent

typealias GoToPassDetail = NavigationToRenew

/**
 * This is a getter, so each read creates a new CampgroundNavigationEvent rather than sharing one
 * instance.
 */
val InitialState: PassListEvent get() = PassListEvent.CampgroundNavigationEvent()

val ShowFlagState: PassListEvent get() = PassListEvent.StartLoadingActivePasses

val EmptyState: PassListEvent get() = PassListEvent.StartLoadingPasses
