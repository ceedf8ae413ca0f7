package app.binding

import android.view.View
import android.widget.TextView
import androidx.viewbinding.ViewBinding

/**
 * View binding of an InfoItemView: a title, its details and a divider.
 */
class ThreeViewBinding(
    private val viewRoot: View,
    @JvmField val tvDetails: TextView,
    @JvmField val divider: View,
    @JvmField val tvTitle: TextView,
) : ViewBinding {
    override fun getRoot(): View = viewRoot
}
