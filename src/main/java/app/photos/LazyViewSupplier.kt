/*
 * Returns, on each call, either the item view cast to a concrete type or the binding that
 * ViewBindings associates with it, chosen by type. Types 0 and 4 yield a TextView, type 1 a
 * GalleryView, and types 2, 3, 5, 6 and any higher value yield bindings, with the highest falling
 * back to RatingSummaryBinding. A view that does not match its type throws ClassCastException when
 * invoked, not when constructed.
 */
package app.photos

import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.TextView
import app.binding.BaseDetailBinding
import app.binding.BaseItemViewHolder
import app.binding.BaseRowHolder
import app.binding.BaseTextViewHolder
import app.binding.RatingSummaryBinding
import app.binding2.ViewBindings
import app.callbacks.GalleryView

/**
 * Supplies the item view, or the binding attached to it, selected by [type].
 */
class LazyViewSupplier(
    val type: Int,
    val itemView: View
) : () -> Any {
    override fun invoke(): Any =
        when (type) {
            0 -> itemView as TextView
            1 -> itemView as GalleryView
            2 -> ViewBindings.getBinding(itemView) as BaseRowHolder
            3 -> ViewBindings.getBinding(itemView) as BaseDetailBinding
            4 -> (itemView as TextView).apply {
                // Links in the text respond to taps only with this movement method set; it is set
                // again on every invoke.
                movementMethod = LinkMovementMethod.getInstance()
            }
            5 -> ViewBindings.getBinding(itemView) as BaseTextViewHolder
            6 -> ViewBindings.getBinding(itemView) as BaseItemViewHolder
            else -> ViewBindings.getBinding(itemView) as RatingSummaryBinding
        }
}
