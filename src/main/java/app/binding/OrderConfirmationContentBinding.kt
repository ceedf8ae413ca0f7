/*
 * Wraps order_confirmation_content, a LinearLayout holding a title, an extra text and a
 * RecyclerView under the id divider. It is used on its own through inflate or, as
 * OrderConfirmationBinding does, through bind on an include that is already inflated.
 */
package app.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.seltalor.r1smobile.R

/** View binding of layout order_confirmation_content. */
class OrderConfirmationContentBinding(
    private val viewRoot: LinearLayout,
    @JvmField val titleText: TextView,
    @JvmField val extraContent: TextView,
    @JvmField val divider: RecyclerView,
) : ViewBinding {
    override fun getRoot(): LinearLayout = viewRoot

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): OrderConfirmationContentBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): OrderConfirmationContentBinding {
            val root = inflater.inflate(R.layout.order_confirmation_content, parent, false)
            if (attachToParent) parent!!.addView(root)
            return bind(root)
        }

        /**
         * The field named divider is typed RecyclerView, so the view with that id must be a
         * RecyclerView. A view of any other type fails the cast when bind builds the object.
         */
        @JvmStatic
        fun bind(view: View): OrderConfirmationContentBinding = OrderConfirmationContentBinding(
            view as LinearLayout,
            view.requireViewById(R.id.titleText),
            view.requireViewById(R.id.extraContent),
            view.requireViewById(R.id.divider),
        )
    }
}
