/*
 * Binds the order_confirmation screen: two buttons plus nested bindings for the scroll content and
 * navigation includes. inflate builds the view tree and optionally attaches it. bind wraps the
 * ConstraintLayout root and hands each include to its own binding's bind.
 */
package app.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.seltalor.r1smobile.R

/** View binding of layout order_confirmation. */
class OrderConfirmationBinding(
    private val viewRoot: ConstraintLayout,
    @JvmField val reservationsButton: Button,
    @JvmField val continueButton: Button,
    @JvmField val scrollContent: OrderConfirmationContentBinding,
    @JvmField val navigation: NavigationBinding,
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = viewRoot

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): OrderConfirmationBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): OrderConfirmationBinding {
            // The view returned here is the layout root even when it is attached, because
            // attaching happens separately on the next line.
            val root = inflater.inflate(R.layout.order_confirmation, parent, false)
            if (attachToParent) parent!!.addView(root)
            return bind(root)
        }

        /**
         * scrollContent goes to OrderConfirmationContentBinding.bind, which casts it to
         * LinearLayout, so that include's root must be one.
         */
        @JvmStatic
        fun bind(view: View): OrderConfirmationBinding = OrderConfirmationBinding(
            view as ConstraintLayout,
            view.requireViewById(R.id.reservationsButton),
            view.requireViewById(R.id.continueButton),
            OrderConfirmationContentBinding.bind(view.requireViewById(R.id.scrollContent)),
            NavigationBinding.bind(view.requireViewById(R.id.navigation)),
        )
    }
}
