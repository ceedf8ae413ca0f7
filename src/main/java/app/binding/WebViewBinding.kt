/*
 * Holds the web view screen's views. Unlike the other bindings here it has no inflate or bind, so
 * its constructor receives every view already found, and getRoot returns the ConstraintLayout as a
 * plain View.
 */
package app.binding

import android.view.View
import android.webkit.WebView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBinding

/**
 * View binding of the web view screen (layout fragment_basic_web_view), built by
 * WebViewFragmentBindingInflater.
 */
class WebViewBinding(
    private val rootView: ConstraintLayout,
    @JvmField val timer: LinearLayout,
    @JvmField val refresh: SwipeRefreshLayout,
    @JvmField val toolbar: Toolbar,
    @JvmField val title: TextView,
    @JvmField val timerText: TextView,
    @JvmField val web: WebView,
) : ViewBinding {
    override fun getRoot(): View = rootView
}
