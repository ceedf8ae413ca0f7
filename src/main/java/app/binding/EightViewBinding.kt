/*
 * Wraps the root of a view_alert layout and seven of its children, found by id in bind; there is
 * no inflate here.
 */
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
    /**
     * Returns a exactly as passed, without any cast.
     */
    override fun getRoot(): View = a

    companion object {
        /**
         * Fills b through h in constructor order from the ids listed. The root is kept as a plain
         * View, and any missing id throws IllegalArgumentException.
         */
        @JvmStatic
        fun bind(view: View): EightViewBinding = EightViewBinding(
            view,
            view.requireViewById(R.id.dismiss_image_button),
            view.requireViewById(R.id.card_body_layout),
            view.requireViewById(R.id.count_label),
            view.requireViewById(R.id.iv),
            view.requireViewById(R.id.alert_details_container),
            view.requireViewById(R.id.alert_details_label),
            view.requireViewById(R.id.alert_message_text),
        )
    }
}
