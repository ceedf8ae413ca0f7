package app.binding

import android.view.View
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.seltalor.r1smobile.R

/** View binding of layout view_info, inflated into an InfoView: the value text and the title. */
class TwoViewItemBinding(
    @JvmField val a: View,
    @JvmField val b: TextView,
    @JvmField val c: TextView,
) : ViewBinding {
    override fun getRoot(): View = a

    companion object {
        @JvmStatic
        fun bind(view: View): TwoViewItemBinding =
            TwoViewItemBinding(view, view.requireViewById(R.id.info_text), view.requireViewById(R.id.tvTitle))
    }
}
