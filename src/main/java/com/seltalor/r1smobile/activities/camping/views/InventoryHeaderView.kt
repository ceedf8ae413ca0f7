/*
 * A header card that inflates inventory_header into itself and exposes its alert, rating and
 * banner views, plus title and subtitle text. bind installs a horizontal, page-snapping photo list
 * whose adapter holds weak references to the item and view-all callbacks. refreshEmptyState then
 * shows or hides a placeholder group from the adapter's item count. scanAndPayBannerIsVisible
 * re-anchors whichever of the banner or rating view is lowest to the bottom of backV. The lazy
 * binding is first read in init, after the layout has been inflated into this view.
 */
package com.seltalor.r1smobile.activities.camping.views

import android.content.Context
import android.text.SpannableString
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.seltalor.r1smobile.R
import com.seltalor.r1smobile.utilities.PagerIndicatorDecoration
import com.seltalor.r1smobile.utilities.bottomToBottomOf
import com.seltalor.r1smobile.utilities.disconnectBottom
import com.seltalor.r1smobile.utilities.getDp
import com.seltalor.r1smobile.utilities.marginBottom
import com.seltalor.r1smobile.views.AlertView
import com.seltalor.r1smobile.views.RateView
import app.binding.InventoryBinding
import app.campground.MediaListHolder
import app.photos.MixedListAdapter
import java.lang.ref.WeakReference

class InventoryHeaderView(context: Context, attrs: AttributeSet?) :
    ConstraintLayout(context, attrs, 0) {

    private val binding: InventoryBinding by lazy { InventoryBinding.bind(this) }

    val alertView: AlertView by lazy { binding.alertView }

    val ratingView: RateView by lazy { binding.ratingView }

    val scanAndPayBanner: ImageView by lazy { binding.scanAndPayBanner }

    fun setupRecyclerView(
        weakOnItemClickAction: WeakReference<*>,
        weakOnViewAllClickAction: WeakReference<MediaListHolder>,
    ) {
        with(binding.h5Photo) {
            // Each call creates a new adapter, which replaces any earlier adapter and its items.
            adapter = MixedListAdapter(weakOnItemClickAction, weakOnViewAllClickAction, 3)
            // With the snap helper below, the list scrolls sideways and each fling settles on a
            // single item.
            layoutManager = LinearLayoutManager(
                this@InventoryHeaderView.context,
                RecyclerView.HORIZONTAL,
                /* reverseLayout = */ false,
            )
            // Attached only once per list: attaching a snap helper to a list that already has a
            // fling listener throws.
            if (onFlingListener == null) PagerSnapHelper().attachToRecyclerView(this)
        }
    }

    /** Lists the holder's photos; taps go to the callback. */
    fun bind(callbackRef: WeakReference<*>, mediaListHolderRef: WeakReference<MediaListHolder>) {
        // The adapter is installed before the refresh, so the placeholder reflects the new adapter
        // rather than an old one.
        setupRecyclerView(callbackRef, mediaListHolderRef)
        refreshEmptyState()
    }

    /** The photos were loaded into the attached list. */
    fun onImagesInitialized() = refreshEmptyState()

    // Shows the photo placeholder only while the attached list has no items.
    fun refreshEmptyState() {
        // Forces a full rebind of every visible item before the count is read.
        binding.h5Photo.adapter?.notifyDataSetChanged()

        // With no adapter, itemCount is null and null == 0 is false, so the placeholder is hidden
        // rather than shown.
        val photoListIsEmpty = binding.h5Photo.adapter?.itemCount == 0

        binding.photoPlaceholderGroup.visibility = if (photoListIsEmpty) View.VISIBLE else View.GONE
    }

    var scanAndPayBannerIsVisible: Boolean
        get() = binding.scanAndPayBanner.visibility == View.VISIBLE
        set(show) {
            // Only one of the two views may hold the bottom constraint. With show true, the rating
            // view is detached and the banner becomes lowest. With show false, the banner is
            // detached and the rating view becomes lowest.
            val outer = if (show) {
                disconnectBottom(constrainedView = ratingView)
                scanAndPayBanner
            } else {
                disconnectBottom(constrainedView = scanAndPayBanner)
                ratingView
            }

            outer.bottomToBottomOf(binding.backV)
            // The lowest view sits 16dp above the bottom of backV in both states.
            outer.marginBottom(binding.backV, margin = 16.getDp())
            // Visibility changes only after the constraints have been rewired.
            scanAndPayBanner.visibility = if (show) View.VISIBLE else View.GONE
        }

    var title: CharSequence?
        get() = SpannableString.valueOf(binding.cardTitle.text)
        set(aValue) {
            binding.cardTitle.text = aValue
        }

    var titleContentDescription: CharSequence?
        get() = binding.cardTitle.contentDescription
        set(aValue) {
            binding.cardTitle.contentDescription = aValue
        }

    var subtitle: String?
        get() = binding.subTitleTv.text?.toString()
        set(aValue) {
            binding.subTitleTv.text = aValue
            // Null or "" hides the subtitle, and any other text shows it. Because a TextView
            // stores null as "", the getter then returns "", not null.
            binding.subTitleTv.visibility = when {
                aValue.isNullOrEmpty() -> View.GONE
                else -> View.VISIBLE
            }
        }

    init {
        inflate(context, R.layout.inventory_header, this)
        // The indicator is added once here, so repeated bind calls do not stack indicators.
        binding.h5Photo.addItemDecoration(PagerIndicatorDecoration(context))
    }
}
