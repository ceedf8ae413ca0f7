/*
 * Wraps an image_card_view root and its four children: a count text, the image, the count overlay
 * and a progress bar.
 */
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
    /**
     * Returns the view given to bind.
     */
    override fun getRoot(): View = viewRoot

    companion object {
        /**
         * Keeps the root uncast as a View. Each child is found once by id, and any missing id
         * throws IllegalArgumentException.
         */
        @JvmStatic
        fun bind(view: View): FiveViewBinding = FiveViewBinding(
            view,
            view.requireViewById(R.id.count_label),
            view.requireViewById(R.id.image_card_image),
            view.requireViewById(R.id.image_card_count_overlay),
            view.requireViewById(R.id.loading_progress_bar),
        )
    }
}
