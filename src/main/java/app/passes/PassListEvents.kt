package app.passes

import app.pass5.FacilityPass
import app.passtabs.PassTab
import app.ui2.PassTitles
import app.ui2.ScreenTitles
import androidx.fragment.app.Fragment
import android.view.View
import app.campground2.BaseViewHolder
import androidx.fragment.app.FragmentActivity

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

val InitialState: PassListEvent get() = PassListEvent.CampgroundNavigationEvent()

val ShowFlagState: PassListEvent get() = PassListEvent.StartLoadingActivePasses

val EmptyState: PassListEvent get() = PassListEvent.StartLoadingPasses

fun PassTitles.getPassTitle(tab: PassTab, host: FragmentActivity?): String? =
    host?.let { it.getString(2131951650) + if (tab == PassTab.Expired) " - Expired Passes" else " - Active Passes" }

fun ScreenTitles.setScreenTitle(fragment: Fragment, title: String) = setTitles(fragment, title, null, null)

fun <T : View> BaseViewHolder.findView(id: Int): T = itemView.findViewById(id)

fun <T : View> BaseViewHolder.findViewById(id: Int): T = itemView.findViewById(id)
