package app.binding

import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.seltalor.r1smobile.R

/** View binding of layout view_alert, inflated into an AlertView (the root). */
class EightViewBinding(
    @JvmField val a: View,
    @JvmField val b: ImageButton,
    @JvmField val c: ConstraintLayout,
    @JvmField val d: TextView,
    @JvmField val e: ImageView,
    @JvmField val f: ConstraintLayout,
    @JvmField val g: TextView,
    @JvmField val h: TextView,
) : ViewBinding {
    override fun getRoot(): View = a

    companion object {
        @JvmStatic
        fun bind(view: View): EightViewBinding = EightViewBinding(
            view,
            view.requireViewById(R.id.binding_supplier_0131),
            view.requireViewById(R.id.binding_supplier_0146),
            view.requireViewById(R.id.binding_supplier_014f),
            view.requireViewById(R.id.iv),
            view.requireViewById(R.id.binding_supplier_040b),
            view.requireViewById(R.id.binding_supplier_04aa),
            view.requireViewById(R.id.binding_supplier_04ab),
        )
    }
}
