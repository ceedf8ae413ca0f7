/*
 * Builds a FragmentImageGalleryItemBinding by inflating fragment_image_gallery_item and looking up
 * its four required child views by ID. Its function type matches the constructor argument of
 * ViewBindingCampgroundFragment, which is how ImageGalleryItemFragment uses it. The layout is
 * always inflated detached and is added to the container by hand only when requested.
 */
package app.gallery.listeners

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.seltalor.r1smobile.R
import com.seltalor.r1smobile.databinding.FragmentImageGalleryItemBinding
import com.jsibbold.zoomage.ZoomageView

object ImageGalleryItemInflater :
    (LayoutInflater, ViewGroup?, Boolean) -> FragmentImageGalleryItemBinding {
    override fun invoke(
        inflater: LayoutInflater,
        container: ViewGroup?,
        attachToParent: Boolean
    ): FragmentImageGalleryItemBinding {
        // Passing false makes inflate return the layout root itself instead of the container,
        // which the root cast at the end needs.
        val view = inflater.inflate(
            R.layout.fragment_image_gallery_item, container, false
        )
        if (attachToParent) {
            // When attachToParent is true, container must be non-null, or the !! throws.
            container!!.addView(view)
        }
        // Each lookup throws a NullPointerException naming the missing resource ID, so a layout
        // that lacks a required view fails here rather than at first use.
        val facilityLink = view.findViewById(R.id.facilityLink) as TextView?
            ?: run {
                val id = R.id.facilityLink
                throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(id)}")
            }
        val imageView = view.findViewById(R.id.imageView) as ZoomageView?
            ?: run {
                val id = R.id.imageView
                throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(id)}")
            }
        val creditsText = view.findViewById(R.id.creditsText) as TextView?
            ?: run {
                val id = R.id.creditsText
                throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(id)}")
            }
        val titleText = view.findViewById(R.id.titleText) as TextView?
            ?: run {
                val id = R.id.titleText
                throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(id)}")
            }
        // The layout root must be a ConstraintLayout, or this cast throws ClassCastException.
        return FragmentImageGalleryItemBinding(
            view as ConstraintLayout,
            facilityLink,
            imageView,
            creditsText,
            titleText
        )
    }
}
