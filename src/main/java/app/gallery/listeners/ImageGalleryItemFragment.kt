/*
 * Shows one photo page of a gallery. onCreate reads a PhotoGalleryItem from the fragment's
 * "mediaItem" argument, and onViewReady fills the zoomable image, title, facility link and credits
 * from that item through the nullable binding.
 */
package app.gallery.listeners

import android.graphics.Paint
import android.os.Bundle
import android.view.View
import app.campground.detail.ViewBindingCampgroundFragment
import com.seltalor.r1smobile.databinding.FragmentImageGalleryItemBinding
import com.seltalor.r1smobile.utilities.loadFromPicasso
import photogallery.PhotoGalleryItem

class ImageGalleryItemFragment :
    ViewBindingCampgroundFragment<FragmentImageGalleryItemBinding>(ImageGalleryItemInflater) {
    var mediaItem: PhotoGalleryItem? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The key must match the one MediaPagerAdapter uses when it builds the arguments; if the
        // argument is missing, mediaItem stays null and every field below is left empty.
        mediaItem = arguments?.getParcelable("mediaItem")
    }

    override fun onViewReady(view: View) {
        binding?.let {
            it.imageView.loadFromPicasso(mediaItem?.url)
        }
        // The facility title wins, and the item's own title is used only when facilityTitle is
        // null.
        val title = mediaItem?.facilityTitle ?: mediaItem?.title
        binding?.titleText?.text = title
        // INVISIBLE rather than GONE keeps the link's space in the layout when it is hidden.
        binding?.facilityLink?.visibility = when (mediaItem?.facilityTitle != null) {
            true -> View.VISIBLE
            else -> View.INVISIBLE
        }
        binding?.facilityLink?.paintFlags =
            (binding?.facilityLink?.paintFlags ?: 0) or Paint.UNDERLINE_TEXT_FLAG
        // This is true only when credits is non-null and holds a non-whitespace character, so null
        // and blank credits both hide the text.
        if (mediaItem?.credits?.isBlank() == false) {
            binding?.creditsText?.text = mediaItem?.credits
            binding?.creditsText?.visibility = View.VISIBLE
        } else {
            binding?.creditsText?.visibility = View.INVISIBLE
        }
        binding?.facilityLink?.setOnClickListener {
        }
    }
}
