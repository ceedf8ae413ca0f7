/*
 * Turns the tour list layout into a CoordinatorAppBarBinding, looking up each required view by id
 * and stopping at the first one that is absent. Lookups run in a fixed order: app bar and header
 * under the root, then the refresh layout, then the form controls inside that refresh layout.
 * Before each lookup the id being sought is recorded, so when a lookup fails the recorded id is
 * still the one that was missing. That id's resource name is then put in a NullPointerException.
 * When every view is found, the pieces are assembled into nested content, form and progress
 * bindings.
 */
package app.tour.list

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.binding.ContentBinding
import app.binding.FormBinding
import app.binding.ProgressBinding
import app.binding.CoordinatorAppBarBinding
import androidx.viewbinding.ViewBindings
import com.seltalor.r1smobile.views.AlertView
import com.seltalor.r1smobile.views.toolbar.AppBarBlurLayout
import com.seltalor.r1smobile.R

/**
 * Acts as a plain function with the same shape as a generated binding inflate method, so it can be
 * passed wherever such a function is expected.
 */
object TourListBindingInflater : (LayoutInflater, ViewGroup?, Boolean) -> CoordinatorAppBarBinding {
    override fun invoke(
        layoutInflater: LayoutInflater, viewGroup: ViewGroup?, attachToRoot: Boolean
    ): CoordinatorAppBarBinding {
        // Inflates without attaching and adds the view by hand afterwards, so a null viewGroup
        // works when attachToRoot is false but fails at the !! when it is true.
        val view = layoutInflater.inflate(R.layout.fragment_tour_list, viewGroup, false)
        if (attachToRoot) {
            viewGroup!!.addView(view)
        }
        // Id of the first required view that could not be found
        var missingId = R.id.blur_app_bar
        // The app bar is found first; if it is absent, missingId still names blur_app_bar when the
        // final throw is reached.
        val appBarLayout = ViewBindings.findChildViewById<View>(view, R.id.blur_app_bar) as AppBarBlurLayout?
        if (appBarLayout != null) {
            missingId = R.id.tour_list_header
            val contentView = ViewBindings.findChildViewById<View>(view, R.id.tour_list_header)
            if (contentView != null) {
                val contentBinding = ContentBinding.bind(contentView)
                // Every form control is looked up inside formView rather than the root, so a
                // missing one is reported from the inner block with missingFormId.
                val formView = ViewBindings.findChildViewById<View>(view, R.id.tour_list_refresh_layout)
                if (formView != null) {
                    var missingFormId = R.id.controls_panel
                    // controls_panel is only checked for presence and is not kept in any binding;
                    // tour_list_form_layout below is treated the same way.
                    if (ViewBindings.findChildViewById<View>(formView, R.id.controls_panel) as LinearLayout? != null) {
                        missingFormId = R.id.content_alert_view
                        val alertView = ViewBindings.findChildViewById<View>(formView, R.id.content_alert_view) as AlertView?
                        if (alertView != null) {
                            // Example: if the alert view is found but the date button is not,
                            // missingFormId now holds tour_list_date_button, and that is the name
                            // thrown.
                            missingFormId = R.id.tour_list_date_button
                            val button = ViewBindings.findChildViewById<View>(formView, R.id.tour_list_date_button) as Button?
                            if (button != null) {
                                missingFormId = R.id.tour_list_details_button
                                val button1 = ViewBindings.findChildViewById<View>(formView, R.id.tour_list_details_button) as Button?
                                if (button1 != null) {
                                    missingFormId = R.id.third_action_button
                                    val button2 = ViewBindings.findChildViewById<View>(formView, R.id.third_action_button) as Button?
                                    if (button2 != null) {
                                        missingFormId = R.id.tour_search_input
                                        val editText = ViewBindings.findChildViewById<View>(formView, R.id.tour_search_input) as EditText?
                                        if (editText != null) {
                                            missingFormId = R.id.search_clear_button
                                            val imageButton = ViewBindings.findChildViewById<View>(formView, R.id.search_clear_button) as ImageButton?
                                            if (imageButton != null) {
                                                missingFormId = R.id.tour_list_loading
                                                val progressView = ViewBindings.findChildViewById<View>(formView, R.id.tour_list_loading)
                                                if (progressView != null) {
                                                    // The progress view must be a LinearLayout or this
                                                    // cast throws ClassCastException instead of the
                                                    // missing-view error.
                                                    val progressBinding = ProgressBinding(progressView as LinearLayout, 1)
                                                    missingFormId = R.id.tour_list_form_layout
                                                    if (ViewBindings.findChildViewById<View>(formView, R.id.tour_list_form_layout) as ConstraintLayout? != null) {
                                                        // The refresh layout is cast here and passed to
                                                        // FormBinding twice, once as its root and once as
                                                        // its refresh view.
                                                        val swipeRefreshLayout = formView as SwipeRefreshLayout
                                                        missingFormId = R.id.tour_list_recycler
                                                        val recyclerView = ViewBindings.findChildViewById<View>(formView, R.id.tour_list_recycler) as RecyclerView?
                                                        if (recyclerView != null) {
                                                            val formBinding = FormBinding(swipeRefreshLayout, alertView, button, button1,
                                                                button2, editText, imageButton, progressBinding, swipeRefreshLayout, recyclerView, 1)
                                                            // The inflated root must be a CoordinatorLayout for
                                                            // this cast to succeed.
                                                            return CoordinatorAppBarBinding(view as CoordinatorLayout, appBarLayout, contentBinding, formBinding)
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // Reached when any form control is missing; the name is resolved through
                    // formView's resources.
                    val resourceName = formView.resources.getResourceName(missingFormId)
                    throw NullPointerException("Missing required view with ID: " + resourceName)
                }
                // Reached only when the header was found but the refresh layout was not, so the
                // outer error names the refresh layout.
                missingId = R.id.tour_list_refresh_layout
            }
        }
        // Covers a missing app bar, a missing header or a missing refresh layout, using whichever
        // id was recorded last.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
}
