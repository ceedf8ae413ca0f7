package app.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.seltalor.r1smobile.R

/** View binding of the scan-and-pay offer sheet (layout binding_supplier_002a). */
class ThreeButtonBinding(
    private val viewRoot: ConstraintLayout,
    @JvmField val dismissButton: Button,
    @JvmField val offlinePaymentButton: Button,
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = viewRoot

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ThreeButtonBinding = bind(inflater.inflate(R.layout.binding_supplier_002a, null, false))

        @JvmStatic
        fun bind(view: View): ThreeButtonBinding = ThreeButtonBinding(
            view as ConstraintLayout,
            view.requireViewById(R.id.binding_supplier_004f),
            view.requireViewById(R.id.multi_layout_binding_0106),
        )
    }
}
