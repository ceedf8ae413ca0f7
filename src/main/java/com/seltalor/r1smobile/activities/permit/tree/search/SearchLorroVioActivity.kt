/*
 * Lists tree permits from a search and filters them by the typed text. onCreate wires the refresh,
 * clear, search and text-change listeners, then calls fetchPermits. fetchPermits shows the spinner
 * and launches PermitCoroutine with a request restricted to the lorrovio entity type.
 * filterAndGroupPermits reads the shared searchQuery and results fields, keeps the matches, sorts
 * them with SeasonComparator and groups them by state code into a new RecyclerView adapter.
 * inflateBinding checks the required views of search_bar in a fixed order before building the
 * SearchBarHolder.
 */
package com.seltalor.r1smobile.activities.permit.tree.search

import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBinding
import app.campground.detail.MainNavActivity
import app.binding.NavigationBinding
import app.binding.SearchBarHolder
import app.binding.SwipeRefreshBinding
import com.seltalor.r1smobile.R
import com.seltalor.r1smobile.model.SearchRequestData
import com.seltalor.r1smobile.model.SearchResultItemData
import com.seltalor.r1smobile.utilities.containHighlightedText
import com.google.android.material.bottomnavigation.BottomNavigationView
import comparators.SeasonComparator
import android.view.View
import androidx.viewbinding.ViewBindings
import kotlinx.coroutines.launch
import listeners.PassItem
import listeners.PermitSearchClickListener
import listeners.SearchResultHost
import app.search.ResultListAdapter
import app.search.SearchTextWatcher
import app.permit.work.PermitCoroutine

/**
 * Searchable list of tree permits grouped by state.
 */
class SearchLorroVioActivity : MainNavActivity(), SearchResultHost {
    override fun getBottomNav(): BottomNavigationView?
        {
            // Returns null only when binding is null. Otherwise it assumes the SearchBarHolder
            // made by inflateBinding and throws ClassCastException on any other type.
            return (binding as SearchBarHolder?)?.navigation?.view as BottomNavigationView?
        }

    override val fallbackLayoutId: Int
        get() {
            return R.layout.search_bar
        }

    override fun getSelectedMenuId(): Int
        {
            return R.id.permitsFragment
        }

    /**
     * These are plain public fields that other classes can assign directly. An empty searchQuery
     * means no filtering is done.
     */
    @JvmField
    var searchQuery = ""

    @JvmField
    var results: List<SearchResultItemData> = emptyList()


    /**
     * Every onCreate, including one after the activity is recreated, ends with a fresh
     * fetchPermits once the listeners are attached.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        (binding as SearchBarHolder?)?.content?.secondarySwipeRefresh?.setOnRefreshListener(
            fun() { this@SearchLorroVioActivity.fetchPermits() }
        )

        // Configure the clear button
        (binding as SearchBarHolder?)?.clearButton?.setOnClickListener(PermitSearchClickListener(this, 0))

        // Add a text updated listener to the search bar
        (binding as SearchBarHolder?)?.searchInput?.addTextChangedListener(
            SearchTextWatcher(this, 2)
        )

        (binding as SearchBarHolder?)?.searchButton?.setOnClickListener(PermitSearchClickListener(this, 1))
        this.fetchPermits()
    }

    companion object {
        /**
         * This is static so that callers holding only the activity instance can invoke it. The
         * instance wrapper below forwards to it.
         */
        @JvmStatic
        fun filterAndGroupPermits(activity: SearchLorroVioActivity) {
            val filteredResults = if (activity.searchQuery.isNotEmpty()) {
                val query = activity.searchQuery
                // A permit is kept if its name or its state code matches the query through
                // containHighlightedText. A null field simply fails its half of the test, so a
                // permit with no name can still match on its state.
                activity.results.filter { permit ->
                    val permitName = permit.name
                    val permitState = permit.stateCode

                    (permitName != null && permitName.containHighlightedText(query)) ||
                            (permitState != null && permitState.containHighlightedText(query))
                }
            } else {
                activity.results
            }

            // Sort the permits with the comparator
            val sortedPermits = filteredResults.sortedWith(SeasonComparator(8))

            // Group permits by state, using a LinkedHashMap to preserve order
            val groupedPermits = LinkedHashMap<String, PassItem?>().apply {
                // Groups appear in the order their state code first occurs in the sorted list, and
                // items keep their sorted order within each group. For example, sorted states CA,
                // OR, CA give CA with two items, then OR with one.
                sortedPermits.forEach { permit ->
                    val stateCode = permit.stateCode ?: "--"
                    // Each state code gets exactly one PassItem, created the first time that code
                    // is seen.
                    if (!containsKey(stateCode)) {
                        put(stateCode, PassItem(stateCode, mutableListOf()))
                    }
                    this[stateCode]?.items?.add(permit)
                }
            }

            // Update the RecyclerView with the grouped and sorted permits
            val searchResultAdapter = ResultListAdapter(
                activity.searchQuery,
                ArrayList(
                    (groupedPermits as java.util.AbstractMap<String?, PassItem?>).values
                ),
                activity
            )

            (activity.binding as SearchBarHolder?)?.content?.recyclerView?.adapter = searchResultAdapter
        }

        const val DEFAULT_INDEX = 0
    }

    override fun onResume() {
        super.onResume()
        // The screen is reported on every resume, not only on first creation.
        val chanelString = getString(R.string.ramp_title)
        trackScreen(chanelString)
    }

    fun filterAndGroupPermits() = Companion.filterAndGroupPermits(this)

    fun fetchPermits() {
        (binding as SearchBarHolder?)?.content?.secondarySwipeRefresh?.isRefreshing = true

        // Initialize search request data
        val searchRequestData = SearchRequestData().apply {
            // The request carries a single filter query for entity_type lorrovio and a size of
            // 300.
            fq = listOf("entity_type:lorrovio")
            size = 300
        }

        // The coroutine is launched in the activity's lifecycleScope and is cancelled when the
        // activity is destroyed.
        lifecycleScope.launch(block = PermitCoroutine(
            searchRequestData, this, null, 6))
    }

    override fun inflateBinding(): ViewBinding {
        val inflated = layoutInflater.inflate(R.layout.search_bar, null, false)
        // id always holds the view being checked at the moment. When a lookup fails, the exception
        // names the first missing view: for example, if searchButton and searchInput are found but
        // clearButton is not, it names clearButton.
        var id = R.id.searchButton
        val searchButton = ViewBindings.findChildViewById<View>(inflated, R.id.searchButton) as Button?
        if (searchButton != null) {
            id = R.id.searchInput
            val searchInput = ViewBindings.findChildViewById<View>(inflated, R.id.searchInput) as EditText?
            if (searchInput != null) {
                id = R.id.clearButton
                val clearButton = ViewBindings.findChildViewById<View>(inflated, R.id.clearButton) as Button?
                if (clearButton != null) {
                    id = R.id.searchBarLayout
                    // searchBarLayout, and later searchDivider, are only checked for presence and
                    // are not kept in the holder.
                    if ((ViewBindings.findChildViewById<View>(inflated, R.id.searchBarLayout) as LinearLayout?) != null) {
                        id = R.id.navigationInclude
                        val navigationInclude = ViewBindings.findChildViewById<View>(inflated, R.id.navigationInclude)
                        if (navigationInclude != null) {
                            val navigationBinding = NavigationBinding.bindBottomNav(navigationInclude)
                            id = R.id.searchDivider
                            if (ViewBindings.findChildViewById<View>(inflated, R.id.searchDivider) != null) {
                                id = R.id.swipeRefreshInclude
                                val swipeRefreshInclude = ViewBindings.findChildViewById<View>(inflated, R.id.swipeRefreshInclude)
                                if (swipeRefreshInclude != null) {
                                    // recyclerView is looked up inside the swipe-refresh include
                                    // and has its own error message, because the shared id
                                    // variable still points at swipeRefreshInclude.
                                    val recyclerView = ViewBindings.findChildViewById<View>(swipeRefreshInclude, R.id.recyclerView) as RecyclerView?
                                    if (recyclerView == null) {
                                        val name = swipeRefreshInclude.resources.getResourceName(R.id.recyclerView)
                                        throw NullPointerException("Missing required view with ID: ".plus(name))
                                    }
                                    // This cast throws ClassCastException if the included root is
                                    // not a SwipeRefreshLayout. The same view is then passed twice
                                    // to SwipeRefreshBinding.
                                    val swipeRefreshLayout = swipeRefreshInclude as SwipeRefreshLayout
                                    val swipeRefreshBinding = SwipeRefreshBinding(swipeRefreshLayout, recyclerView, swipeRefreshLayout, 1)
                                    return SearchBarHolder(
                                        inflated as ConstraintLayout, searchButton, searchInput, clearButton,
                                        navigationBinding, swipeRefreshBinding
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }
        val name = inflated.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: ".plus(name))
    }
}
