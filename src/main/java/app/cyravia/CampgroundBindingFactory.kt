/*
 * Builds, on demand, one of two values for the campground fragment, chosen by the case index fixed
 * at construction. Case 0 inflates the campground layout, finds each required child view by id and
 * packs the layout root and the found views into a CampgroundBinding. It throws as soon as any of
 * those views is missing. Every other case reads the fragment's existing viewBinding and reports
 * whether its search container is visible. The result is typed Any, so each caller must cast it to
 * the type its case yields.
 */
package app.cyravia

import app.binding.CampgroundBinding
import com.seltalor.r1smobile.R

/**
 * Lazy provider for the campground screen: case 0 inflates the view binding,
 * any other case reports whether the search container is visible.
 *
 * @param caseIndex Selects which of the two values is produced.
 */
class CampgroundBindingFactory(private val fragment: CampgroundFragment, private val caseIndex: Int) : ()->Any {
    /**
     * The return type depends on the case: a CampgroundBinding for 0 and a Boolean otherwise.
     */
    override fun invoke(): Any {
        // Only 0 is matched explicitly, so every other index, negative ones included, gets the
        // visibility check.
        return when (caseIndex) {
            0 -> {
                // With no parent and attachToRoot false, inflate returns the layout's own root
                // view, not attached to any hierarchy.
                val rootView = fragment.layoutInflater.inflate(R.layout.fragment_campground, null, false)

                // Each lookup follows the same pattern: findChildViewById searches below rootView
                // for the id, and on null the id's resource name is resolved and a
                // NullPointerException reading "Missing required view with ID: <name>" is thrown.
                // Because the lookups run in this order, the first absent view is the one
                // reported.
                val mapButton =
                    androidx.viewbinding.ViewBindings.findChildViewById<android.widget.ImageButton>(rootView,
                        R.id.map_button)
                        ?: return rootView.resources.getResourceName(R.id.map_button)
                            .let { throw NullPointerException("Missing required view with ID: $it") }

                // The search container is required here too, so a layout without it fails
                // inflation with the same exception.
                val searchContainerLy =
                    androidx.viewbinding.ViewBindings.findChildViewById<androidx.appcompat.widget.LinearLayoutCompat>(
                        rootView,
                        R.id.search_container_ly)
                        ?: return rootView.resources.getResourceName(R.id.search_container_ly)
                            .let { throw NullPointerException("Missing required view with ID: $it") }

                val recyclerView =
                    androidx.viewbinding.ViewBindings.findChildViewById<androidx.recyclerview.widget.RecyclerView>(
                        rootView,
                        R.id.recycler_view)
                        ?: return rootView.resources.getResourceName(R.id.recycler_view)
                            .let { throw NullPointerException("Missing required view with ID: $it") }

                val resultsFilterLy =
                    androidx.viewbinding.ViewBindings.findChildViewById<androidx.constraintlayout.widget.ConstraintLayout>(
                        rootView,
                        R.id.results_filter_ly)
                        ?: return rootView.resources.getResourceName(R.id.results_filter_ly)
                            .let { throw NullPointerException("Missing required view with ID: $it") }

                val searchInput =
                    androidx.viewbinding.ViewBindings.findChildViewById<android.widget.EditText>(rootView,
                        R.id.search_input)
                        ?: return rootView.resources.getResourceName(R.id.search_input)
                            .let { throw NullPointerException("Missing required view with ID: $it") }

                val filterEditInput =
                    androidx.viewbinding.ViewBindings.findChildViewById<android.widget.EditText>(rootView,
                        R.id.filter_edit_input)
                        ?: return rootView.resources.getResourceName(R.id.filter_edit_input)
                            .let { throw NullPointerException("Missing required view with ID: $it") }

                val filterButton =
                    androidx.viewbinding.ViewBindings.findChildViewById<android.widget.ImageButton>(rootView,
                        R.id.filter_button)
                        ?: return rootView.resources.getResourceName(R.id.filter_button)
                            .let { throw NullPointerException("Missing required view with ID: $it") }

                val swipeRefresh =
                    androidx.viewbinding.ViewBindings.findChildViewById<androidx.swiperefreshlayout.widget.SwipeRefreshLayout>(
                        rootView,
                        R.id.swipe_refresh)
                        ?: return rootView.resources.getResourceName(R.id.swipe_refresh)
                            .let { throw NullPointerException("Missing required view with ID: $it") }

                val webView =
                    androidx.viewbinding.ViewBindings.findChildViewById<android.webkit.WebView>(rootView,
                        R.id.webView)
                        ?: return rootView.resources.getResourceName(R.id.webView)
                            .let { throw NullPointerException("Missing required view with ID: $it") }

                val clearButton =
                    androidx.viewbinding.ViewBindings.findChildViewById<android.widget.ImageButton>(rootView,
                        R.id.clear_button)
                        ?: return rootView.resources.getResourceName(R.id.clear_button)
                            .let { throw NullPointerException("Missing required view with ID: $it") }

                val buttonParentLy =
                    androidx.viewbinding.ViewBindings.findChildViewById<androidx.constraintlayout.widget.ConstraintLayout>(
                        rootView,
                        R.id.button_parent_ly)
                        ?: return rootView.resources.getResourceName(R.id.button_parent_ly)
                            .let { throw NullPointerException("Missing required view with ID: $it") }

                // The overlay is found under the id bottom_overlay and must exist like the others.
                val view =
                    androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(rootView,
                        R.id.bottom_overlay)
                        ?: return rootView.resources.getResourceName(R.id.bottom_overlay)
                            .let { throw NullPointerException("Missing required view with ID: $it") }

                // R.id.root names a child SwipeRefreshLayout found below rootView. It is a
                // different view from the inflated rootView, and the binding receives both.
                val root =
                    androidx.viewbinding.ViewBindings.findChildViewById<androidx.swiperefreshlayout.widget.SwipeRefreshLayout>(
                        rootView,
                        R.id.root)
                        ?: return rootView.resources.getResourceName(R.id.root)
                            .let { throw NullPointerException("Missing required view with ID: $it") }

                // The cast throws ClassCastException if the layout's top element is not a
                // ConstraintLayout. The arguments follow the constructor's positional order.
                return CampgroundBinding(rootView as androidx.constraintlayout.widget.ConstraintLayout,
                    mapButton,
                    recyclerView,
                    searchInput,
                    filterEditInput,
                    filterButton,
                    swipeRefresh,
                    webView,
                    clearButton,
                    buttonParentLy,
                    root)

            }
            else -> (fragment.viewBinding.searchContainerLy.visibility == android.view.View.VISIBLE)
        }
    }
}
