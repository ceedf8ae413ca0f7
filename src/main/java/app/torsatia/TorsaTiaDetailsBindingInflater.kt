package app.torsatia

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.ui2.ViewBindings
import com.seltalor.r1smobile.R
import app.binding.ContentBinding
import app.binding.MultiLayoutBinding
import app.binding.NavigationBinding
import app.binding.RefreshBinding
import app.binding.ScreenFormBinding
import app.binding.TorsaTiaDetailsFragmentBinding
import com.seltalor.r1smobile.views.AlertView

object TorsaTiaDetailsBindingInflater : (LayoutInflater, ViewGroup?, Boolean) -> TorsaTiaDetailsFragmentBinding {
  override fun invoke(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean): TorsaTiaDetailsFragmentBinding {
    // Inflation never attaches, so the view is added once below; attach requires a non-null parent
    // or !! throws.
    val rootView: View = inflater.inflate(R.layout.timed_entry_details_fragment, parent, false)
    if (attach) {
      parent!!.addView(rootView)
    }
    // A missing required view fails at inflation with a NullPointerException that names its
    // resource ID, not at first use.
    val selectEntry = ViewBindings.findView(R.id.select_entry, rootView) as Button? ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(R.id.select_entry)}")
    val selectTour = ViewBindings.findView(R.id.select_tour, rootView) as Button? ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(R.id.select_tour)}")
    ViewBindings.findView(R.id.system_message_card_view, rootView) as LinearLayout? ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(R.id.system_message_card_view)}")
    val toolbar = ViewBindings.findView(R.id.toolbar, rootView) as Toolbar? ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(R.id.toolbar)}")
    val title = ViewBindings.findView(R.id.title, rootView) as TextView? ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(R.id.title)}")
    ViewBindings.findView(R.id.toolbar_account, rootView) ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(R.id.toolbar_account)}")
    ViewBindings.findView(R.id.toolbar_alerts, rootView) ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(R.id.toolbar_alerts)}")
    val toolbarDivider: View = ViewBindings.findView(R.id.toolbar_divider, rootView) ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(R.id.toolbar_divider)}")
    // views of the included refresh layout are looked up inside it
    val alertView = ViewBindings.findView(R.id.alert_view, toolbarDivider) as AlertView? ?: throw NullPointerException("Missing required view with ID: ${toolbarDivider.resources.getResourceName(R.id.alert_view)}")
    // The view under toolbar_divider must be a SwipeRefreshLayout or this cast throws.
    val refreshLayout = toolbarDivider as SwipeRefreshLayout
    val firstText = ViewBindings.findView(R.id.first_text, toolbarDivider) as TextView? ?: throw NullPointerException("Missing required view with ID: ${toolbarDivider.resources.getResourceName(R.id.first_text)}")
    val secondText = ViewBindings.findView(R.id.second_text, toolbarDivider) as TextView? ?: throw NullPointerException("Missing required view with ID: ${toolbarDivider.resources.getResourceName(R.id.second_text)}")
    val thirdText = ViewBindings.findView(R.id.third_text, toolbarDivider) as TextView? ?: throw NullPointerException("Missing required view with ID: ${toolbarDivider.resources.getResourceName(R.id.third_text)}")
    val contentView: View = ViewBindings.findView(R.id.content_view, toolbarDivider) ?: throw NullPointerException("Missing required view with ID: ${toolbarDivider.resources.getResourceName(R.id.content_view)}")
    val content = ContentBinding.bind(contentView)
    val loadingView: View = ViewBindings.findView(R.id.loading_view, toolbarDivider) ?: throw NullPointerException("Missing required view with ID: ${toolbarDivider.resources.getResourceName(R.id.loading_view)}")
    val loading = MultiLayoutBinding.bindSecondary(loadingView)
    val noResultsView: View = ViewBindings.findView(R.id.no_results_view, toolbarDivider) ?: throw NullPointerException("Missing required view with ID: ${toolbarDivider.resources.getResourceName(R.id.no_results_view)}")
    val noResults = ScreenFormBinding.bind(noResultsView)
    val navigationView: View = ViewBindings.findView(R.id.navigation_view, toolbarDivider) ?: throw NullPointerException("Missing required view with ID: ${toolbarDivider.resources.getResourceName(R.id.navigation_view)}")
    val navigation = NavigationBinding.bindTitle(navigationView)
    // The refresh layout fills both the root slot and the refresh layout slot.
    val refresh = RefreshBinding(
        refreshLayout,
        alertView,
        refreshLayout,
        firstText,
        secondText,
        thirdText,
        content,
        loading,
        noResults,
        navigation,
        0
    )
    // The layout's root must be a ConstraintLayout or the cast below throws.
    return TorsaTiaDetailsFragmentBinding(
        rootView as ConstraintLayout,
        selectEntry,
        selectTour,
        toolbar,
        title,
        refresh
    )
  }
}
