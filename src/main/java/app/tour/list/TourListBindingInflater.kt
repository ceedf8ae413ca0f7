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

/**
 * Builds the binding by hand and throws NullPointerException naming the resource entry of the
 * first required view that is missing.
 */
object TourListBindingInflater : (LayoutInflater, ViewGroup?, Boolean) -> CoordinatorAppBarBinding {
    override fun invoke(
        layoutInflater: LayoutInflater, viewGroup: ViewGroup?, attachToRoot: Boolean
    ): CoordinatorAppBarBinding {
        // Inflated unattached and added afterwards when attachToRoot is true, so the inflated root
        // is always the returned view; viewGroup must then be non-null.
        val view = layoutInflater.inflate(2131493189, viewGroup, false)
        if (attachToRoot) {
            viewGroup!!.addView(view)
        }
        // Id of the first required view that could not be found
        var missingId = 2131296388
        val appBarLayout = ViewBindings.findChildViewById<View>(view, 2131296388) as AppBarBlurLayout?
        if (appBarLayout != null) {
            // missingId is moved forward before each lookup, so the final throw names the view
            // that was being searched for.
            missingId = 2131297782
            val contentView = ViewBindings.findChildViewById<View>(view, 2131297782)
            if (contentView != null) {
                val contentBinding = ContentBinding.bind(contentView)
                val formView = ViewBindings.findChildViewById<View>(view, 2131297789)
                if (formView != null) {
                    // Form children are searched inside formView, not the root, and track their
                    // own missing id.
                    var missingFormId = 2131296318
                    // This LinearLayout is only checked for presence and is not kept in the
                    // binding.
                    if (ViewBindings.findChildViewById<View>(formView, 2131296318) as LinearLayout? != null) {
                        missingFormId = 2131296361
                        val alertView = ViewBindings.findChildViewById<View>(formView, 2131296361) as AlertView?
                        if (alertView != null) {
                            missingFormId = 2131296472
                            val button = ViewBindings.findChildViewById<View>(formView, 2131296472) as Button?
                            if (button != null) {
                                missingFormId = 2131296474
                                val button1 = ViewBindings.findChildViewById<View>(formView, 2131296474) as Button?
                                if (button1 != null) {
                                    missingFormId = 2131296484
                                    val button2 = ViewBindings.findChildViewById<View>(formView, 2131296484) as Button?
                                    if (button2 != null) {
                                        missingFormId = 2131296706
                                        val editText = ViewBindings.findChildViewById<View>(formView, 2131296706) as EditText?
                                        if (editText != null) {
                                            missingFormId = 2131296831
                                            val imageButton = ViewBindings.findChildViewById<View>(formView, 2131296831) as ImageButton?
                                            if (imageButton != null) {
                                                missingFormId = 2131296920
                                                val progressView = ViewBindings.findChildViewById<View>(formView, 2131296920)
                                                if (progressView != null) {
                                                    // The progress view must be a LinearLayout, or this
                                                    // cast throws ClassCastException instead of the
                                                    // NullPointerException.
                                                    val progressBinding = ProgressBinding(progressView as LinearLayout, 1)
                                                    missingFormId = 2131297267
                                                    // This ConstraintLayout is only checked for
                                                    // presence.
                                                    if (ViewBindings.findChildViewById<View>(formView, 2131297267) as ConstraintLayout? != null) {
                                                        // formView itself must be a SwipeRefreshLayout; it
                                                        // is passed to FormBinding twice.
                                                        val swipeRefreshLayout = formView as SwipeRefreshLayout
                                                        missingFormId = 2131297425
                                                        val recyclerView = ViewBindings.findChildViewById<View>(formView, 2131297425) as RecyclerView?
                                                        if (recyclerView != null) {
                                                            val formBinding = FormBinding(swipeRefreshLayout, alertView, button, button1,
                                                                button2, editText, imageButton, progressBinding, swipeRefreshLayout, recyclerView, 1)
                                                            // The inflated root must be a CoordinatorLayout.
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
