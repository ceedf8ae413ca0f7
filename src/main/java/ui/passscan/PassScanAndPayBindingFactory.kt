/*
 * Inflates the scan-and-pay pass layout and attaches it to the container when asked. It then
 * checks that four child views exist before wrapping the root in a ScrollBinding, and throws,
 * naming the view, if one is missing.
 */
package ui.passscan

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import app.binding.ScrollBinding
import app.ui2.ViewLookup
import com.seltalor.r1smobile.R

object PassScanAndPayBindingFactory {
    /**
     * A function reference of shape (LayoutInflater, ViewGroup?, Boolean) -> ScrollBinding that
     * exposes the private inflate.
     */
    val FACTORY = PassScanAndPayBindingFactory::inflate

    private fun inflate(inflater: LayoutInflater, container: ViewGroup?, attachToRoot: Boolean): ScrollBinding {
        // Inflated unattached and added by hand only when asked. With attachToRoot true, a null
        // container fails at the !!.
        val root = inflater.inflate(R.layout.banner_activity_pass_scan_and_pay, container, false)
        if (attachToRoot) {
            container!!.addView(root)
        }
        // Every listed child view is required; the first missing one is reported
        var missingId = R.id.btn_cancel
        // missingId moves ahead before each deeper check. If btn_cancel and btn_flash exist but
        // tv_price does not, the message names tv_price.
        if (ViewLookup.findChildViewById(R.id.btn_cancel, root) != null) {
            missingId = R.id.btn_flash
            if (ViewLookup.findChildViewById(R.id.btn_flash, root) != null) {
                missingId = R.id.tv_price
                if (ViewLookup.findChildViewById(R.id.tv_price, root) != null) {
                    missingId = R.id.tv_title
                    if (ViewLookup.findChildViewById(R.id.tv_title, root) != null) {
                        // The found views are not kept, and a root other than a ConstraintLayout
                        // makes this cast throw.
                        return ScrollBinding(root as ConstraintLayout, 0)
                    }
                }
            }
        }
        val resourceName = root.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

}

/** The binding of the scan-and-pay pass screen. */
typealias PassScanAndPayBinding = ScrollBinding
