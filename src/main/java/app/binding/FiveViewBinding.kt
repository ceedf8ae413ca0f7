package app.binding

import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.seltalor.r1smobile.R

/** View binding of layout image_card_view, inflated into an ImageCardView. */
class FiveViewBinding(
    private val viewRoot: View,
    @JvmField val countText: TextView,
    @JvmField val imageView: ImageView,
    @JvmField val countOverlay: ConstraintLayout,
    @JvmField val progressBar: ProgressBar,
) : ViewBinding {
    override fun getRoot(): View = viewRoot

    companion object {
        @JvmStatic
        fun bind(view: View): FiveViewBinding = FiveViewBinding(
            view,
            view.requireViewById(R.id.binding_supplier_014f),
            view.requireViewById(R.id.binding_supplier_024b),
            view.requireViewById(R.id.binding_supplier_0361),
            view.requireViewById(R.id.binding_supplier_038f),
        )
    }
}
