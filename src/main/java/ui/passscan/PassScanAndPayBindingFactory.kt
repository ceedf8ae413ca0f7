package ui.passscan

import androidx.viewbinding.ViewBindings

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import app.binding.ScrollBinding
import com.seltalor.r1smobile.R

object PassScanAndPayBindingFactory {
    val FACTORY = PassScanAndPayBindingFactory::inflate

    private fun inflate(inflater: LayoutInflater, container: ViewGroup?, attachToRoot: Boolean): ScrollBinding {
        // Inflating with attach false returns the layout root itself instead of the container, so
        // the root can be checked and cast below before it is added.
        val root = inflater.inflate(R.layout.banner_activity_pass_scan_and_pay, container, false)
        if (attachToRoot) {
            // Throws a NullPointerException if attachToRoot is true but no container was given.
            container!!.addView(root)
        }
        // Every listed child view is required; the first missing one is reported
        var missingId = R.id.btn_cancel
        // The checks run in this order, so when several views are absent only the earliest one is
        // named.
        if (ViewBindings.findChildViewById(root, R.id.btn_cancel) != null) {
            missingId = R.id.btn_flash
            if (ViewBindings.findChildViewById(root, R.id.btn_flash) != null) {
                missingId = R.id.tv_price
                if (ViewBindings.findChildViewById(root, R.id.tv_price) != null) {
                    missingId = R.id.tv_title
                    if (ViewBindings.findChildViewById(root, R.id.tv_title) != null) {
                        // Throws ClassCastException if the layout's root element is not a
                        // ConstraintLayout.
                        return ScrollBinding(root as ConstraintLayout, 0)
                    }
                }
            }
        }
        val resourceName = root.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

}
