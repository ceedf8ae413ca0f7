/*
 * Gives typed access to the pass landing views. Some views arrive as constructor arguments and
 * others are looked up by id while the object is built. Every view field is nullable because
 * layouts without those views are covered too. bind passes null for all six constructor views.
 */
package app.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.seltalor.r1smobile.R
import com.seltalor.r1smobile.views.CustomToolbar

/**
 * View binding of the pass landing screens: the fragment layout fragment_pass_landing (built by
 * app.pass.PassLandingBindingInflater) and the activity layout activity_recreation_pass (inflate).
 */
class PassLandingBinding(
    private val viewRoot: ViewGroup,
    @JvmField val appBar: AppBarLayout?,
    @JvmField val collapsingToolbar: CollapsingToolbarLayout?,
    @JvmField val headerContainer: RelativeLayout?,
    @JvmField val image: ImageView?,
    @JvmField val toolbar: CustomToolbar?,
    @JvmField val swipeRefreshEquipmentLanding: MultiLayoutBinding?,
) : ViewBinding {
    override fun getRoot(): View = viewRoot

    /** The activity's bottom bar. */
    class BottomNav(@JvmField val navigationView: BottomNavigationView)

    /** The search field of the fragment and the text under it. */
    class SearchBar(@JvmField val searchInput: EditText?, @JvmField val descriptionText: TextView?)

    /**
     * findViewById returns null when the id is absent, so bottomNav is null for a root without
     * that bar. Property initialisers run in order during construction, after viewRoot is set.
     */
    @JvmField
    val bottomNav: BottomNav? =
        viewRoot.findViewById<BottomNavigationView>(R.id.pass_landing_bottom_nav)?.let { BottomNav(it) }

    /**
     * searchBar exists only when swipeRefreshEquipmentLanding was given, so bindings made by bind
     * always have it null. Even when searchBar is built, either inner view can be null.
     */
    @JvmField
    val searchBar: SearchBar? = if (swipeRefreshEquipmentLanding == null) null else SearchBar(
        viewRoot.findViewById(R.id.destination_field),
        viewRoot.findViewById(R.id.screen_reader_destination),
    )

    @JvmField
    val toolbarTitle: TextView? = viewRoot.findViewById(R.id.pass_type_name)

    @JvmField
    val headerTitle: TextView? = viewRoot.findViewById(R.id.passLanding)

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): PassLandingBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): PassLandingBinding {
            val root = inflater.inflate(R.layout.activity_recreation_pass, parent, false)
            if (attachToParent) parent!!.addView(root)
            return bind(root)
        }

        // Because every constructor view is null here, only bottomNav, toolbarTitle and
        // headerTitle can be filled, each by an id lookup under this root.
        @JvmStatic
        fun bind(view: View): PassLandingBinding = PassLandingBinding(view as ViewGroup, null, null, null, null, null, null)
    }
}
