/*
 * Carries one gallery page's views, a zoomable image and the title, credits and facility-link
 * texts, under a ConstraintLayout root that getRoot returns as a plain View.
 */
package com.seltalor.r1smobile.databinding

import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.jsibbold.zoomage.ZoomageView

/** The views of one gallery page (layout fragment_image_gallery_item), built by ImageGalleryItemInflater. */
class FragmentImageGalleryItemBinding(
    private val rootView: ConstraintLayout,
    @JvmField val facilityLink: TextView,
    @JvmField val imageView: ZoomageView,
    @JvmField val creditsText: TextView,
    @JvmField val titleText: TextView,
) : ViewBinding {
    override fun getRoot(): View = rootView
}
