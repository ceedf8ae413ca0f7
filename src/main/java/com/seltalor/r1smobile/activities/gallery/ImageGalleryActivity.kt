/*
 * Shows a swipeable pager of photos that reach it through the shared companion array rather than
 * through the intent. start filters the caller's list and stores it, then launches the activity.
 * onCreate binds the required views and, unless told not to, filters and reorders that array:
 * preview and primary items are merged in, then everything is sorted newest first by rawDate. It
 * then attaches the adapter and listeners. The header and footer buttons are shown only when more
 * than one image remains.
 */
package com.seltalor.r1smobile.activities.gallery

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.seltalor.r1smobile.R
import com.seltalor.r1smobile.utilities.startActivityAnimated
import com.seltalor.r1smobile.utilities.trackScreen
import app.gallery.ContentBinding
import app.gallery.listeners.GalleryNavClickListener
import app.gallery.listeners.GalleryPageListener
import app.gallery.listeners.MediaPagerAdapter
import app.campground.detail.BaseRemoteConfigActivity
import photogallery.PhotoGalleryItem

/**
 * Photo gallery activity that user can swipe through media for a given POI/entity
 */
class ImageGalleryActivity : BaseRemoteConfigActivity() {

    var showPreview = false
    var showHeroes = false
    private var screenName = ""
    /**
     * Set in onCreate and nulled in onDestroy, which is why every use goes through binding?.let.
     */
    @JvmField var binding: ContentBinding? = null

    companion object {
        /**
         * Shared by every instance; onCreate reads and may replace it, and onDestroy resets it to
         * empty unless the activity is being recreated for a configuration change.
         */
        @JvmField var images: Array<PhotoGalleryItem> = arrayOf()

        /** Opens the gallery on [photos] with [extras]; nothing opens without a context or a photo. */
        fun start(context: Context?, photos: List<Any>, extras: Bundle?) {
            if (context == null || photos.isEmpty()) return
            // Entries that are not PhotoGalleryItem are dropped, so a non-empty list of other
            // types still opens the gallery with no images.
            images = photos.filterIsInstance<PhotoGalleryItem>().toTypedArray()
            val intent = Intent(context, ImageGalleryActivity::class.java)
            if (extras != null) intent.putExtras(extras)
            context.startActivityAnimated(intent)
        }

        fun startActivityAnimated(activity: Activity?, photos: List<PhotoGalleryItem>, extras: Bundle) = start(activity, photos, extras)

        fun openWithBundle(activity: Activity?, photos: List<PhotoGalleryItem>, extras: Bundle?) = start(activity, photos, extras)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Each required view is looked up in turn and missingView throws on the first absent one,
        // so the binding is built only when all five exist.
        val view = run {
            val view = layoutInflater.inflate(R.layout.activity_image_gallery_compose, null, false)
            val idCloseButton: Int = R.id.btnClose
            val closeButton = view.findViewById<Button?>(idCloseButton)
                ?: return@run view.missingView(idCloseButton)
            val idStatusText: Int = R.id.media_text
            val statusText = view.findViewById<TextView?>(idStatusText)
                ?: return@run view.missingView(idStatusText)
            val idFooterView: Int = R.id.footerView
            val footerView = view.findViewById<Button?>(idFooterView)
                ?: return@run view.missingView(idFooterView)
            val idHeaderButton: Int = R.id.headerButton
            val headerButton = view.findViewById<Button?>(idHeaderButton)
                ?: return@run view.missingView(idHeaderButton)
            val idMapView: Int = R.id.pager_gallery
            val mapView = view.findViewById<CustomViewPager?>(idMapView)
                ?: return@run view.missingView(idMapView)
            // The layout's root must be a ConstraintLayout, or this cast throws.
            binding = ContentBinding(
                view as ConstraintLayout,
                closeButton,
                statusText,
                footerView,
                headerButton,
                mapView
            )
            view
        }
        setContentView(view)
        window.statusBarColor = (Color.BLACK)
        showPreview = intent?.getBooleanExtra("showPreview", false) ?: false
        showHeroes = intent?.getBooleanExtra("showHeroes", false) ?: false
        screenName = intent?.getStringExtra("screenName").orEmpty()

        // Sorting is on by default; passing false keeps the caller's array exactly as given.
        val shouldSortImages = intent?.getBooleanExtra("shouldSortImages", true) ?: true
        if (shouldSortImages) {
            var tempImages: MutableList<PhotoGalleryItem> = mutableListOf()
            val heroImages = mutableListOf<PhotoGalleryItem>()
            val previewImages = mutableListOf<PhotoGalleryItem>()
            for (photoItem in images) {
                val url = photoItem.url
                val primary = photoItem.isPrimary
                val pre = photoItem.isPreview
                // Items with an empty url or a null or empty title are dropped entirely, including
                // from the preview and hero lists.
                if (url.isNotEmpty() && !photoItem.title.isNullOrEmpty()) {
                    // An item that is primary but neither preview nor gallery fails every branch,
                    // so it comes back only through the hero merge when showHeroes is set.
                    if (photoItem.isGallery == true || (primary != true && pre != true) || pre == true) {
                        tempImages.add(photoItem)
                    }
                    if (pre == true) {
                        previewImages += photoItem
                    }
                    if (primary == true) {
                        heroImages += photoItem
                    }
                }
            }

            if (isTourOrPermit()) {
                tempImages = mergeImages(tempImages, previewImages, shouldHeroImagesFirst = false)
            }

            if (isTourOrPermit()) {
                tempImages = mergeImages(tempImages, previewImages, shouldHeroImagesFirst = false)
            }

            if(showHeroes) {
                tempImages = mergeImages(tempImages, heroImages, shouldHeroImagesFirst = true)
            }

            // sortedByDescending is stable, so items with equal rawDate keep the order the merges
            // gave them. Heroes placed first therefore stay first only among ties.
            images = tempImages.sortedByDescending { it.rawDate }.toTypedArray()
        }

        binding?.let { it.closeButton.setOnClickListener(GalleryNavClickListener(this, 0)) }
        binding?.let { it.footerView.setOnClickListener(GalleryNavClickListener(this, 1)) }
        binding?.let { it.mapView.addOnPageChangeListener(GalleryPageListener(this, 0)) }
        binding?.let { it.headerButton.setOnClickListener(GalleryNavClickListener(this, 2)) }

        // The adapter receives the array after the sort block has replaced it, so this has to come
        // after that block.
        binding?.let { it.mapView.adapter = MediaPagerAdapter(images, supportFragmentManager) }

        // The position indexes the list after sorting. ViewPager clamps it to the adapter's range.
        var page = intent?.getIntExtra("position", 0) ?: 0
        binding?.let { it.mapView.currentItem = page }
        if (images.size > 1) {
            binding?.let { it.headerButton.visibility = View.VISIBLE }
            binding?.let { it.footerView.visibility = View.VISIBLE }
        } else {
            binding?.let { it.headerButton.visibility = View.GONE }
            binding?.let { it.footerView.visibility = View.GONE }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        binding = null
        if (!isChangingConfigurations) images = arrayOf()
    }

    override fun onResume() {
        super.onResume()
        // Restores the normal system UI each time the activity returns to the foreground.
        window?.decorView?.systemUiVisibility = View.SYSTEM_UI_FLAG_VISIBLE

        trackScreen(this, screenName)
    }

    // Fails inflation when a view required by the layout is absent
    private fun View.missingView(id: Int): Nothing =
        throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))

    /**
     * Collects the items of imagesToAdd whose id is not already in images, using a linear scan for
     * each. It then either prepends them in a new list or appends them to images in place.
     * Example: with ids [1,2] and [2,3] to add, hero-first gives [3,1,2], otherwise images itself
     * becomes [1,2,3].
     */
    private fun mergeImages(images: MutableList<PhotoGalleryItem>, imagesToAdd: MutableList<PhotoGalleryItem>, shouldHeroImagesFirst: Boolean): MutableList<PhotoGalleryItem> {
        val modifiableImageList = mutableListOf<PhotoGalleryItem>()
        for (elementToAdd in imagesToAdd) {
            var elementToAddIsInList = false
            for (image in images) {
                if (image.id == elementToAdd.id) {
                    elementToAddIsInList = true
                    break
                }
            }
            if (!elementToAddIsInList) {
                modifiableImageList.add(elementToAdd)
            }
        }

        if (shouldHeroImagesFirst) {
            modifiableImageList += images
            return modifiableImageList
        } else {
            // This mutates and returns the caller's list rather than a copy.
            images += modifiableImageList
            return images
        }
    }

    /**
     * Looks only at the first item of the shared array, read before onCreate reassigns it. Matches
     * "tour", "campsite", "torsatia_tour" or any type containing "permit" in any case. It is false
     * for an empty array or a null entityType.
     */
    private fun isTourOrPermit(): Boolean {
        val firstItem = images.getOrNull(0)

        return if (firstItem?.entityType == "tour" || firstItem?.entityType == "campsite" || firstItem?.entityType == "torsatia_tour") {
            true
        } else {
            firstItem?.entityType?.contains("permit", true) ?: false
        }
    }
}
