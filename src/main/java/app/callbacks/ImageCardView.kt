/*
 * Shows one photo card. bind sets the count overlay and starts a Picasso load with the card itself
 * as callback, and either outcome, success or error, hides the progress bar.
 */
package app.callbacks

import android.content.Context
import androidx.constraintlayout.widget.ConstraintLayout
import app.binding.FiveViewBinding
import app.images.ImageLoadCallback
import app.listing.PhotoItem
import com.seltalor.r1smobile.R
import com.seltalor.r1smobile.utilities.loadFromPicasso

class ImageCardView(context: Context) :
    ConstraintLayout(context, null, 0),
    ImageLoadCallback {

    private val binding: FiveViewBinding by lazy {
        FiveViewBinding.bind(this)
    }

    init {
        inflate(context, R.layout.image_card_view, this)
    }

    fun bind(item: PhotoItem) {
        item.apply {
            // The overlay is switched on here for a positive count, so a count of 3 shows "+ 3" and a
            // count of zero hides it.
            if (countPhotos > 0) {
                binding.countOverlay.visibility = VISIBLE
                binding.countText.text = "+ $countPhotos"
            } else {
                binding.countOverlay.visibility = GONE
            }
            // Passing this card as the callback is what hides the progress bar, so a failed load
            // clears it too.
            binding.imageView.loadFromPicasso(
                url,
                imageCallback = this@ImageCardView
            )

        }
    }

    override fun onError(e: Exception?) {
        binding.progressBar.visibility = GONE
    }

    override fun onSuccess() {
        binding.progressBar.visibility = GONE
    }
}
