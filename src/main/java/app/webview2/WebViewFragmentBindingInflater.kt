/*
 * Inflates the basic web view fragment layout and builds a WebViewBinding from its root and six
 * child views, optionally adding the root to the parent. Each required id is looked up in a fixed
 * order, and the first missing one raises a NullPointerException whose message carries that id's
 * resource name. The casts assume that each view in the layout has the expected type.
 */
package app.webview2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBindings
import app.binding.WebViewBinding
import com.seltalor.r1smobile.R

internal object WebViewFragmentBindingInflater : (LayoutInflater, ViewGroup?, Boolean) -> WebViewBinding {
    override fun invoke(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): WebViewBinding {
        // Inflating with attach set to false returns the root rather than the parent, which the
        // binding needs; the attach choice is applied on the next line instead.
        val root = inflater.inflate(R.layout.fragment_basic_web_view, parent, false)
        // If attachToParent is true while parent is null, the !! throws a NullPointerException.
        if (attachToParent) parent!!.addView(root)
        
        // Required to be present, but not kept in the binding
        val id = ViewBindings.findChildViewById<View>(root, R.id.content_divider)
        if (id == null) {
            root.resources.getResourceName(R.id.content_divider).let { name ->
                throw NullPointerException("Missing required view with ID: $name")
            }
        }
        
        // The checks run in layout order, so if both the divider and the timer are missing, the
        // message names the content divider.
        val id2 = ViewBindings.findChildViewById<View>(root, R.id.web_view_timer)
        if (id2 == null) {
            root.resources.getResourceName(R.id.web_view_timer).let { name ->
                throw NullPointerException("Missing required view with ID: $name")
            }
        }
        
        val id3 = ViewBindings.findChildViewById<View>(root, R.id.swipe_refresh_layout)
        if (id3 == null) {
            root.resources.getResourceName(R.id.swipe_refresh_layout).let { name ->
                throw NullPointerException("Missing required view with ID: $name")
            }
        }
        
        val id4 = ViewBindings.findChildViewById<View>(root, R.id.common_toolbar)
        if (id4 == null) {
            root.resources.getResourceName(R.id.common_toolbar).let { name ->
                throw NullPointerException("Missing required view with ID: $name")
            }
        }
        
        val id5 = ViewBindings.findChildViewById<View>(root, R.id.web_view_title)
        if (id5 == null) {
            root.resources.getResourceName(R.id.web_view_title).let { name ->
                throw NullPointerException("Missing required view with ID: $name")
            }
        }
        
        val id6 = ViewBindings.findChildViewById<View>(root, R.id.web_view_timer_text)
        if (id6 == null) {
            root.resources.getResourceName(R.id.web_view_timer_text).let { name ->
                throw NullPointerException("Missing required view with ID: $name")
            }
        }
        
        val id7 = ViewBindings.findChildViewById<View>(root, R.id.web_view)
        // This test is inverted so that success returns here; falling through means every other
        // view was found and only the web view is missing.
        if (id7 != null) {
            // The argument order must match WebViewBinding's constructor: root, timer, refresh
            // layout, toolbar, title, timer text, then web view. A view of another type throws
            // ClassCastException here.
            return WebViewBinding(
                root as ConstraintLayout,
                id2 as LinearLayout,
                id3 as SwipeRefreshLayout,
                id4 as Toolbar,
                id5 as TextView,
                id6 as TextView,
                id7 as WebView
            )
        }
        
        root.resources.getResourceName(R.id.web_view).let { name ->
            throw NullPointerException("Missing required view with ID: $name")
        }
    }
}
