/*
 * Holds the permit details content views, passed in already found. No lookup happens here, and
 * every property below is a second name for a constructor field.
 */
package app.binding

import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBinding
import com.seltalor.r1smobile.utilities.NonScrollExpandableListView
import com.seltalor.r1smobile.views.AlertView

/**
 * View binding of the permit details content, built by PermitDetailsFragment: three titled
 * sections (title1..3 above list1..3) and the description section.
 */
class ExtraContentBinding(
    private val rootView: SwipeRefreshLayout,
    @JvmField val alertView: AlertView,
    @JvmField val shareButton: Button,
    @JvmField val list1: NonScrollExpandableListView,
    @JvmField val list2: NonScrollExpandableListView,
    @JvmField val list3: NonScrollExpandableListView,
    @JvmField val refreshLayout: SwipeRefreshLayout,
    @JvmField val title1: TextView,
    @JvmField val title2: TextView,
    @JvmField val title3: TextView,
    @JvmField val scrollContent: ScrollContentBinding,
) : ViewBinding {
    /**
     * Alias types follow the fields, not the names: actionButton is the AlertView, and mapButton,
     * phoneButton and websiteButton are the title1, title2 and title3 TextViews.
     */
    val actionButton: AlertView get() = alertView
    val policiesList: NonScrollExpandableListView get() = list1
    val detailsList: NonScrollExpandableListView get() = list2
    val datesList: NonScrollExpandableListView get() = list3
    val mapButton: TextView get() = title1
    val phoneButton: TextView get() = title2
    val websiteButton: TextView get() = title3
    val descriptionSection: ScrollContentBinding get() = scrollContent

    /**
     * Returns rootView. It and refreshLayout are separate parameters and are not required to be
     * one view.
     */
    override fun getRoot(): View = rootView
}
