/*
 * Pages through an array of PhotoGalleryItem and gives each position its own
 * ImageGalleryItemFragment. ViewPager calls startUpdate, then instantiateItem, destroyItem and
 * setPrimaryItem, then finishUpdate. Instantiate and destroy queue their attach, add and detach
 * steps on one shared currentTransaction, and finishUpdate commits it synchronously and clears it.
 * Fragments are tagged by container ID and position, so a detached page is reattached with its
 * state instead of being recreated. Only the primary fragment has its menu and user-visible hint
 * switched on.
 */
package app.gallery.listeners

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.viewpager.widget.PagerAdapter
import photogallery.PhotoGalleryItem

/**
 * Implementation of [PagerAdapter] that
 * represents each page as a [Fragment] that is persistently
 * kept in the fragment manager as long as the user can return to the page.
*/
internal class MediaPagerAdapter(
    private val mediaList: Array<PhotoGalleryItem>, fragmentManager: FragmentManager
) : PagerAdapter() {
    private val fragmentManager: FragmentManager
    /**
     * This is opened lazily by the first instantiateItem or destroyItem of an update batch and is
     * null between batches.
     */
    private var currentTransaction: FragmentTransaction? = null
    /**
     * This holds the page currently marked visible and is cleared when that fragment is detached.
     */
    private var currentPrimaryItem: Fragment? = null
    private var executing: Boolean = false

    init {
        this.fragmentManager = fragmentManager
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        val fragment = (`object` as Fragment)
        if (currentTransaction == null) {
            this.currentTransaction = this.fragmentManager.beginTransaction()
        }
        // Detaching keeps the fragment and its state in the manager, so a later instantiateItem
        // finds it again by tag.
        this.currentTransaction?.detach(fragment)
        if (fragment == this.currentPrimaryItem) {
            this.currentPrimaryItem = null
        }

    }

    override fun finishUpdate(container: ViewGroup) {
        val transaction = currentTransaction
        if (transaction != null) {
            // Guards against re-entrant commits while the transaction executes
            if (!executing) {
                try {
                    executing = true
                    // This runs the queued operations immediately and does not throw if the host's
                    // state has already been saved.
                    transaction.commitNowAllowingStateLoss()
                } finally {
                    executing = false
                }
            }
            // The field is cleared so the next batch starts a fresh transaction.
            currentTransaction = null
        }
    }

    override fun getCount(): Int {
        return mediaList.size
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        if (currentTransaction == null) {
            this.currentTransaction = this.fragmentManager.beginTransaction()
        }
        val itemId = position.toLong()
        // For example, a container with ID 7 at position 2 gives the tag "android:switcher:7:2",
        // so the same page maps back to the same fragment.
        val tag = "android:switcher:${container.id}:$itemId"
        var fragment = fragmentManager.findFragmentByTag(tag)
        if (fragment != null) {
            currentTransaction?.attach(fragment)
        } else {
            val item = mediaList[position]
            fragment = ImageGalleryItemFragment()
            val args = Bundle()
            args.putParcelable("mediaItem", item)
            fragment.arguments = args
            currentTransaction?.add(container.id, fragment, tag)
        }
        // New or reattached pages start hidden; setPrimaryItem turns them on once ViewPager picks
        // the visible page.
        if (fragment !== this.currentPrimaryItem) {
            fragment.setMenuVisibility(false)
            fragment.setUserVisibleHint(false)
        }

        return fragment
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        // This matches by identity, and a fragment has a view only after its transaction has been
        // committed.
        return (`object` as Fragment).view === view
    }

    override fun setPrimaryItem(container: ViewGroup, position: Int, `object`: Any) {
        val fragment = (`object` as Fragment)
        if (fragment !== this.currentPrimaryItem) {
            if (this.currentPrimaryItem != null) {
                this.currentPrimaryItem?.setMenuVisibility(false)
                this.currentPrimaryItem?.setUserVisibleHint(false)
            }
            fragment.setMenuVisibility(true)
            fragment.setUserVisibleHint(true)
            this.currentPrimaryItem = fragment
        }
    }

    override fun startUpdate(container: ViewGroup) {
        // Both the tag and the add call use container.id, so a container with no ID cannot host
        // pages.
        if (container.id == View.NO_ID) {
            throw IllegalStateException("ViewPager with adapter $this requires a view id")
        }
    }
}
