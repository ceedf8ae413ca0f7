package app.campground.detail

import android.content.Intent
import android.graphics.PorterDuff
import android.view.Menu
import android.view.View
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.campground.MediaListHolder
import app.campsite.ui.TitleVisibilityListener
import app.request.MediaPrimaryImage
import app.request.RequestFactory
import app.search.ui.ErrorLogger
import app.list.adapters.IndexListener
import com.seltalor.r1smobile.R
import com.seltalor.r1smobile.api.base.handleErrors
import com.seltalor.r1smobile.api.getConfiguration
import com.seltalor.r1smobile.api.getFavoriteAPI
import com.seltalor.r1smobile.model.EntityMediaResponse
import com.seltalor.r1smobile.model.Favorite
import com.seltalor.r1smobile.utilities.configStatusBarIcons
import com.seltalor.r1smobile.utilities.getMenuItemColor
import com.seltalor.r1smobile.utilities.requiresAppCompactActivity
import com.seltalor.r1smobile.utilities.takeIfSafe
import com.seltalor.r1smobile.views.toolbar.AppBarBlurLayout
import java.lang.ref.WeakReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

abstract class BaseCampgroundFragment : Fragment() {

    /**
     * The RequestFactory is created on the first fetch through apiHolder.value, not when the
     * fragment is built.
     */
    val apiHolder = lazy { RequestFactory() }
    abstract val toolbarLayout: AppBarBlurLayout?

    var isFavorited = false
    @JvmField
    var favoriteActionView: View? = null
    @JvmField
    var shareActionView: View? = null

    abstract val favorite: Favorite?
    abstract val menuResId: Int?

    abstract fun onFavoriteUpdated()

    /** Holds the fetched media list shown by the header view. */
    val mediaHolder = MediaListHolder()

    @JvmField
    var useLightToolbar = true

    /** Fetches media, populates [mediaHolder], then refreshes the header's empty state. */
    suspend fun loadMedia(
        facilityId: String?,
        campgroundId: String?,
        logKey: String?,
    ) {
        // A null response becomes an empty list, so the header shows its empty state and no
        // earlier items remain.
        mediaHolder.items = fetchMediaResponse(facilityId, campgroundId, logKey)?.result ?: listOf()

        // This runs after items is assigned, so the header reads the new list.
        toolbarLayout?.headerView?.refreshEmptyState()
    }

    /** Checks the favorite state and loads media in [scope]; media is skipped when [facilityId] is null. */
    fun launchInScope(
        scope: CoroutineScope,
        facilityId: String?,
        campgroundId: String?,
        logKey: String?,
    ) {
        // The favorite check and the media load run as separate coroutines with no order between
        // them. This one only sets isFavorited; the icon shows the value at the next refreshIcons
        // or updateFavoriteIcon.
        favorite?.also { f ->
            scope.launch {
                isFavorited = checkIsFavorite(f, logKey)
            }
        }


        facilityId?.also {
            scope.launch {
                loadMedia(it, campgroundId, logKey)
            }
        }
    }

    /** Fetches the [EntityMediaResponse]. Returns null when nothing was collected. */
    suspend fun fetchMediaResponse(
        facilityId: String?,
        campgroundId: String?,
        logKey: String?
    ): EntityMediaResponse? {
        // collect keeps the last emitted value. If the flow emits nothing, null is returned.
        var media: MediaPrimaryImage? = null

        apiHolder.value.create(facilityId, campgroundId, true)
            .handleErrors(app.search.ui.ErrorLogger(mediaPrimaryImageFetchError))
            .collect { media = it }

       return media?.mediaResponse
    }

    /**
     * Sets the toolbar navigation icon for the current toolbar style.
     */
    open fun applyNavigationIcon() {
        // The light style clears any filter and uses x_light. The other style tints arrow_left
        // with the menu item colour.
        if (useLightToolbar) {
            toolbarLayout?.toolbar?.navigationIcon?.clearColorFilter()
            toolbarLayout?.toolbar?.setNavigationIcon(R.drawable.x_light)
        } else {
            toolbarLayout?.toolbar?.setNavigationIcon(R.drawable.arrow_left)

            toolbarLayout?.toolbar?.navigationIcon?.setTint(getMenuItemColor(false))
        }
    }

    /** Swaps the favorite icon between filled heart (favorited) and outline heart (not favorited). */
    fun updateFavoriteIcon(isFavorited: Boolean) {
        // If takeIfSafe yields null, nothing changes, not even isFavorited.
        val safeActivity = activity.takeIfSafe() ?: return
        this.isFavorited = isFavorited
        val favIcon = favoriteActionView?.findViewById<ImageView>(R.id.action_bar_icon)
        // The filter is cleared so the filled heart keeps its own colours. The outline heart is
        // then recoloured with SRC_IN, which replaces its colour but keeps its alpha.
        favIcon?.clearColorFilter()
        if (isFavorited) {
            favIcon?.setImageResource(R.drawable.heart_filled)
        } else {
            val color = if (useLightToolbar) ContextCompat.getColor(safeActivity, R.color.white)
            else getMenuItemColor(false, safeActivity)

            favIcon?.setImageResource(R.drawable.heart)
            favIcon?.setColorFilter(
                color,
                PorterDuff.Mode.SRC_IN
            )
        }
    }

    /**
    * Refreshes the favorite, share and navigation icons for the current toolbar style.
    */
    fun refreshIcons() {
        if (favorite != null)
            updateFavoriteIcon(isFavorited)

        val shareIcon = shareActionView?.findViewById<ImageView>(R.id.action_bar_icon)
        shareIcon?.clearColorFilter()
        // requireContext throws when the fragment is detached, so this must only run while it is
        // attached.
        val color = if (useLightToolbar) ContextCompat.getColor(requireContext(), R.color.white)
        else getMenuItemColor(false)

        shareIcon?.setColorFilter(
            color,
            PorterDuff.Mode.SRC_IN
        )

        applyNavigationIcon()
    }

    /** Checks if this item is currently in the user's favorites list via the API. */
    suspend fun checkIsFavorite(favorite: Favorite?, logKey: String?): Boolean {
        // Stays false when the flow emits nothing.
        var isFavorite = false
        getFavoriteAPI().isFavorite(favorite).handleErrors(app.search.ui.ErrorLogger(alreadyFavoritedCheck) )
            .collect { response -> isFavorite = response }
        return isFavorite
    }

    /** Removes [favorite] from the favorites, or opens the group picker when it is not removed. */
    suspend fun changeFacilityFavoriteStatus(activity: FragmentActivity, favorite: Favorite, menu: Menu) {
        app.favorites.removeFavoriteOrOpenResults(this, favorite)
    }

    /**
     * Attaches click listeners to both favorite and share icon buttons after menu creation.
     * Called from [CampgroundMenuProvider.onPrepareMenu] once menu items exist.
     */
    fun attachClickListeners() {
        // The icon and isFavorited flip first, so onFavoriteUpdated sees the new state. Clicks do
        // nothing when favorite is null.
        favoriteActionView?.findViewById<ImageView>(R.id.action_bar_icon)?.setOnClickListener {
            favorite?.also {
                updateFavoriteIcon(!isFavorited)

                onFavoriteUpdated()
            }
        }

        shareActionView?.findViewById<ImageView>(R.id.action_bar_icon)?.setOnClickListener {
            // This shares only EXTERNAL_URL. The kind 1 menu share appends the campground path.
            val URI = getConfiguration().EXTERNAL_URL

            // Sharing intent
            val shareIntent: Intent = Intent(Intent.ACTION_SEND)
            shareIntent.setType("text/plain")

            shareIntent.putExtra(Intent.EXTRA_TEXT,URI)

            startActivity(
                Intent.createChooser(
                    shareIntent,
                    "Share to..."
                )
            )
        }
    }

    /** Sets up the toolbar, the favorite/share menu provider and the header view. */

    fun setupToolbar(listener: IndexListener) {
        // This matches the menuResId!! in onCreateMenu. The provider is bound to
        // viewLifecycleOwner and is removed when the view is destroyed.
        if (menuResId != null) {
            requiresAppCompactActivity()?.also { activity ->
                toolbarLayout?.addOnOffsetChangedListener(
                    TitleVisibilityListener(
                        this,
                        activity, 2
                    )
                )
                //  Set support action bar
                activity.setSupportActionBar(toolbarLayout?.toolbar)
                activity.supportActionBar?.setDisplayShowTitleEnabled(false)
                // Favorite/share menu provider
                activity.addMenuProvider(CampgroundMenuProvider(this, activity), viewLifecycleOwner)

            }
        }

        // Weak references keep the header view from holding the listener and the media holder
        // alive.
        toolbarLayout?.headerView?.setupRecyclerView(
            WeakReference(listener), WeakReference(mediaHolder)
        )

        activity?.apply {
            configStatusBarIcons(this, toolbarLayout != null)
        }
    }
}

/** Log keys of the header's media fetch and of the favorite check. */
private const val mediaPrimaryImageFetchError = "mediaPrimaryImageFetchError"
private const val alreadyFavoritedCheck = "alreadyFavoritedCheck"
