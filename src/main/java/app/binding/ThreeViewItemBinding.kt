package app.binding

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.seltalor.r1smobile.R

/**
 * View binding of layout three_view_item, merged into an InfoRowView: an icon and its text.
 */
class ThreeViewItemBinding(
    private val viewRoot: View,
    @JvmField val iv: ImageView,
    @JvmField val tv2: TextView,
) : ViewBinding {
    override fun getRoot(): View = viewRoot

    companion object {
        @JvmStatic
        fun bind(view: View): ThreeViewItemBinding =
            ThreeViewItemBinding(view, view.requireViewById(R.id.iv), view.requireViewById(R.id.tvTitle))
    }
}
