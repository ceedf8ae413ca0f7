package app.tour.list

import android.view.LayoutInflater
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
import app.binding.TourListFragmentBinding
import app.ui2.ViewFinder
import com.seltalor.r1smobile.views.AlertView
import com.seltalor.r1smobile.views.toolbar.AppBarBlurLayout

/**
 * Builds the binding by hand and throws NullPointerException naming the resource entry of the
 * first required view that is missing.
 */
object TourListBindingInflater : (LayoutInflater, ViewGroup?, Boolean) -> TourListFragmentBinding {
    override fun invoke(
        layoutInflater: LayoutInflater, viewGroup: ViewGroup?, attachToRoot: Boolean
    ): TourListFragmentBinding {
        // Inflated unattached and added afterwards when attachToRoot is true, so the inflated root
        // is always the returned view; viewGroup must then be non-null.
        val view = layoutInflater.inflate(2131493189, viewGroup, false)
        if (attachToRoot) {
            viewGroup!!.addView(view)
        }
        // Id of the first required view that could not be found
        var missingId = 2131296388
        val appBarLayout = ViewFinder.findChildView(2131296388, view) as AppBarBlurLayout?
        if (appBarLayout != null) {
            // missingId is moved forward before each lookup, so the final throw names the view
            // that was being searched for.
            missingId = 2131297782
            val contentView = ViewFinder.findChildView(2131297782, view)
            if (contentView != null) {
                val contentBinding = ContentBinding.bind(contentView)
                val formView = ViewFinder.findChildView(2131297789, view)
                if (formView != null) {
                    // Form children are searched inside formView, not the root, and track their
                    // own missing id.
                    var missingFormId = 2131296318
                    // This LinearLayout is only checked for presence and is not kept in the
                    // binding.
                    if (ViewFinder.findChildView(2131296318, formView) as LinearLayout? != null) {
                        missingFormId = 2131296361
                        val alertView = ViewFinder.findChildView(2131296361, formView) as AlertView?
                        if (alertView != null) {
                            missingFormId = 2131296472
                            val button = ViewFinder.findChildView(2131296472, formView) as Button?
                            if (button != null) {
                                missingFormId = 2131296474
                                val button1 = ViewFinder.findChildView(2131296474, formView) as Button?
                                if (button1 != null) {
                                    missingFormId = 2131296484
                                    val button2 = ViewFinder.findChildView(2131296484, formView) as Button?
                                    if (button2 != null) {
                                        missingFormId = 2131296706
                                        val editText = ViewFinder.findChildView(2131296706, formView) as EditText?
                                        if (editText != null) {
                                            missingFormId = 2131296831
                                            val imageButton = ViewFinder.findChildView(2131296831, formView) as ImageButton?
                                            if (imageButton != null) {
                                                missingFormId = 2131296920
                                                val progressView = ViewFinder.findChildView(2131296920, formView)
                                                if (progressView != null) {
                                                    // The progress view must be a LinearLayout, or this
                                                    // cast throws ClassCastException instead of the
                                                    // NullPointerException.
                                                    val progressBinding = ProgressBinding(progressView as LinearLayout, 1)
                                                    missingFormId = 2131297267
                                                    // This ConstraintLayout is only checked for
                                                    // presence.
                                                    if (ViewFinder.findChildView(2131297267, formView) as ConstraintLayout? != null) {
                                                        // formView itself must be a SwipeRefreshLayout; it
                                                        // is passed to FormBinding twice.
                                                        val swipeRefreshLayout = formView as SwipeRefreshLayout
                                                        missingFormId = 2131297425
                                                        val recyclerView = ViewFinder.findChildView(2131297425, formView) as RecyclerView?
                                                        if (recyclerView != null) {
                                                            val formBinding = FormBinding(swipeRefreshLayout, alertView, button, button1,
                                                                button2, editText, imageButton, progressBinding, swipeRefreshLayout, recyclerView, 1)
                                                            // The inflated root must be a CoordinatorLayout.
                                                            return TourListFragmentBinding(view as CoordinatorLayout, appBarLayout, contentBinding, formBinding)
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
                    // Reached when any form child is missing; missingFormId then holds that
                    // child's id.
                    val resourceName = formView.resources.getResourceName(missingFormId)
                    throw NullPointerException("Missing required view with ID: " + resourceName)
                }
                // Reached only when formView is missing.
                missingId = 2131297789
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
}
