/*
 * Binds the campground list screen. bind resolves the root, recycler_view and swipe_refresh at
 * once, and every other view is resolved by id from the root the first time it is read. The longer
 * constructors accept views that were already found, but keep only the root, list and refresh
 * layout, so later reads of the other views still go through the lazy lookups. A view id missing
 * from the inflated layout therefore fails only when that property is first used.
 */
package app.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.EditText
import android.widget.ImageButton
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBinding
import com.seltalor.r1smobile.R

/**
 * View binding of layout fragment_campground (the campsite list and grid with the search, dates,
 * filter and alert buttons), and, through the four-view constructor, of layout campground_screen.
 * The views that a constructor does not take are looked up on first use.
 */
class CampgroundBinding private constructor(
    private val viewRoot: ConstraintLayout,
    @JvmField val recyclerView: RecyclerView,
    @JvmField val swipeRefresh: SwipeRefreshLayout,
) : ViewBinding {

    /**
     * All parameters except root, recyclerView and swipeRefresh are discarded. For example, a
     * mapButton passed here is not what the mapButton property returns; that property finds
     * map_button under root.
     */
    constructor(
        root: ConstraintLayout,
        mapButton: ImageButton,
        recyclerView: RecyclerView,
        searchInput: EditText,
        filterEditInput: EditText,
        filterButton: ImageButton,
        swipeRefresh: SwipeRefreshLayout,
        webView: WebView,
        clearButton: ImageButton,
        buttonParentLy: ConstraintLayout,
        rootRefresh: SwipeRefreshLayout,
    ) : this(root, recyclerView, swipeRefresh)

    /**
     * The footer argument is dropped; the footer property looks up toolbarRecyclerView under root
     * instead.
     */
    constructor(root: ConstraintLayout, recyclerView: RecyclerView, swipeRefresh: SwipeRefreshLayout, footer: RecyclerView) :
        this(root, recyclerView, swipeRefresh)

    override fun getRoot(): ConstraintLayout = viewRoot

    /**
     * Each lazy view is found once by requireViewById in the root's subtree and then cached. A
     * missing id throws IllegalArgumentException on that first read.
     */
    val footer: RecyclerView by lazy { viewRoot.requireViewById(R.id.toolbarRecyclerView) }
    val mapButton: ImageButton by lazy { viewRoot.requireViewById(R.id.map_button) }
    val searchContainerLy: LinearLayoutCompat by lazy { viewRoot.requireViewById(R.id.search_container_ly) }
    val searchInput: EditText by lazy { viewRoot.requireViewById(R.id.search_input) }
    val filterEditInput: EditText by lazy { viewRoot.requireViewById(R.id.filter_edit_input) }
    val filterButton: ImageButton by lazy { viewRoot.requireViewById(R.id.filter_button) }
    val webView: WebView by lazy { viewRoot.requireViewById(R.id.webView) }
    val clearButton: ImageButton by lazy { viewRoot.requireViewById(R.id.clear_button) }
    val cyraviaGrid: RecyclerView by lazy { viewRoot.requireViewById(R.id.cyraviaGrid) }
    val searchKeywords: EditText by lazy { viewRoot.requireViewById(R.id.searchKeywords) }
    val dateButton: ImageButton by lazy { viewRoot.requireViewById(R.id.dateButton) }
    val alertsButton: ImageButton by lazy { viewRoot.requireViewById(R.id.alertsButton) }

    /** The search toggle button. */
    val button: ImageButton by lazy { viewRoot.requireViewById(R.id.button) }

    /** The keyword search panel. */
    val filter: LinearLayoutCompat get() = searchContainerLy

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): CampgroundBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): CampgroundBinding {
            // Inflates fragment_campground; attaching uses parent!!, so a null parent needs
            // attachToParent false.
            val root = inflater.inflate(R.layout.fragment_campground, parent, false)
            if (attachToParent) parent!!.addView(root)
            return bind(root)
        }

        /**
         * recycler_view and swipe_refresh are required at bind time, and a root that is not a
         * ConstraintLayout throws.
         */
        @JvmStatic
        fun bind(view: View): CampgroundBinding = CampgroundBinding(
            view as ConstraintLayout,
            view.requireViewById<RecyclerView>(R.id.recycler_view),
            view.requireViewById<SwipeRefreshLayout>(R.id.swipe_refresh),
        )
    }
}
