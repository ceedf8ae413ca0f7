/*
 * Supplies lazily created values for the offline payment scanner screen, with the action code
 * choosing which one. Action 0 builds a NavigationLinkManager for the activity. Any other value
 * inflates the scanner layout and wraps it in a ScannerCodeBinding. Before building the binding,
 * it looks up ten child views in a fixed order and updates missingId before each lookup, so a
 * failure can name the view that was absent. Only the root, camera preview, close button and
 * progress bar are passed to the binding; the other lookups only confirm that the views are
 * present. Each call returns a new object typed as Any, so callers must cast the result.
 */
package app.payment

import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.camera.view.PreviewView
import androidx.constraintlayout.widget.ConstraintLayout
import app.binding.ScannerCodeBinding
import app.ui2.ViewFinder
import com.seltalor.r1smobile.activities.offline.payment.OfflinePaymentScannerCodeActivity
import com.seltalor.r1smobile.utilities.StatusBarSizeView
import com.seltalor.r1smobile.utilities.deeplink.NavigationLinkManager
import com.seltalor.r1smobile.R

// One provider class serves several lazy values; action selects which one
class OfflinePaymentScannerProvider(
    private val activity: OfflinePaymentScannerCodeActivity,
    private val action: Int
) : Function0<Any> {
    override fun invoke(): Any {
        when (action) {
            0 -> {
                return NavigationLinkManager(activity)
            }
            else -> {
                // Inflated with no parent and attachToRoot set to false, so the returned root is
                // detached and gets no layout params from a parent.
                val view: View = activity.layoutInflater.inflate(R.layout.activity_offline_payment_scanner_code, null, false)
                // Every required child view must exist before the binding is created
                var missingId = R.id.scanner_camera_preview
                // A lookup that returns null skips every later lookup and leaves missingId
                // pointing at that view.
                val previewView = ViewFinder.findChildView(R.id.scanner_camera_preview, view) as PreviewView?
                if (previewView != null) {
                    missingId = R.id.scanner_close_button
                    val button = ViewFinder.findChildView(R.id.scanner_close_button, view) as ImageButton?
                    if (button != null) {
                        missingId = 2131296877
                        // Some required ids appear as raw numbers. They are checked for existence
                        // in the same way, but the views are not kept.
                        if ((ViewFinder.findChildView(2131296877, view) as ImageView?) != null) {
                            missingId = R.id.loading_progress_bar
                            val bar = ViewFinder.findChildView(R.id.loading_progress_bar, view) as ProgressBar?
                            if (bar != null) {
                                missingId = R.id.scanner_status_bar_space
                                if ((ViewFinder.findChildView(R.id.scanner_status_bar_space, view) as StatusBarSizeView?) != null) {
                                    missingId = R.id.common_toolbar_title
                                    if ((ViewFinder.findChildView(R.id.common_toolbar_title, view) as TextView?) != null) {
                                        missingId = 2131297721
                                        if (ViewFinder.findChildView(2131297721, view) != null) {
                                            missingId = 2131297726
                                            if (ViewFinder.findChildView(2131297726, view) != null) {
                                                missingId = 2131297737
                                                if (ViewFinder.findChildView(2131297737, view) != null) {
                                                    missingId = 2131297768
                                                    if (ViewFinder.findChildView(2131297768, view) != null) {
                                                        missingId = 2131297787
                                                        if (ViewFinder.findChildView(2131297787, view) != null) {
                                                            // The root is cast to ConstraintLayout, so a layout
                                                            // with a different root type fails here with a
                                                            // ClassCastException rather than with the
                                                            // missing-view message.
                                                            return ScannerCodeBinding(
                                                                view as ConstraintLayout,
                                                                previewView,
                                                                button,
                                                                bar
                                                            )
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
                }
                // Reports only the first missing view in lookup order. For example, a missing
                // ProgressBar leaves missingId at R.id.loading_progress_bar, and that resource's name goes into
                // the message.
                val resourceName = view.resources.getResourceName(missingId)
                // invoke never returns null for this action: it either returns the binding or
                // throws.
                throw NullPointerException("Missing required view with ID: $resourceName")
            }
        }
    }
}
