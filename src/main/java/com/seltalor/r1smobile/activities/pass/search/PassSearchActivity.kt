/*
 * Lists facilities that hold passes, grouped by state and filtered by a search query, in an
 * activity with bottom navigation. refreshPasses shows the refresh spinner and runs
 * PassSearchLoader in lifecycleScope. The query and passes fields are public state that
 * updateResults reads on every call. updateResults filters, sorts and groups the passes by state,
 * then installs a new list adapter. launchUrl opens a pass url in the web view activity, and when
 * useRecaptcha is on it first adds a token.
 */
package com.seltalor.r1smobile.activities.pass.search

import android.content.Intent
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import app.binding.PassSearchBinding
import app.campground.detail.MainNavActivity
import app.search.ActionClickListener
import app.search.LoginNavigation
import app.search.PassSearchLoader
import app.search.ResultListAdapter
import app.search.SearchResultListener
import app.search.SearchTextWatcher
import com.seltalor.r1smobile.R
import com.seltalor.r1smobile.activities.web.BasicWebViewActivity
import com.seltalor.r1smobile.api.recaptchaAPI
import com.seltalor.r1smobile.model.FacilityPass
import com.seltalor.r1smobile.model.FacilityPassState
import com.seltalor.r1smobile.utilities.STATES
import com.seltalor.r1smobile.utilities.containHighlightedText
import com.google.android.material.bottomnavigation.BottomNavigationView
import kotlinx.coroutines.launch
import sorting.SeasonComparator

/**
 * Searchable list of facilities that contain passes
 */
class PassSearchActivity : MainNavActivity(), LoginNavigation {
    /**
     * Decides whether launchUrl fetches a token before it opens the web view.
     */
    var useRecaptcha: Boolean = false
    /**
     * An empty query turns off filtering in updateResults.
     */
    var query: String = ""
    var passes = listOf<FacilityPass>()
    override val allowSearch: Boolean = true
    @JvmField
    var lastRequestUrl: String = ""

    /**
     * Registered in a field initializer, which meets the rule that result launchers must be
     * registered before the activity starts.
     */
    internal val resultLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        SearchResultListener(this)
    )

    /**
     * Returns null if the binding or its navigation view is missing, or if the view is not a
     * BottomNavigationView.
     */
    override fun getBottomNav(): BottomNavigationView? =
        binding?.navigation?.bottomNavigation as BottomNavigationView?

    override fun getSelectedMenuId(): Int = R.id.passes
    override val fallbackLayoutId = R.layout.pass_search

    override val binding: PassSearchBinding?
        get() = super.binding as PassSearchBinding?

    override fun inflateBinding(): PassSearchBinding {
        return PassSearchBinding.inflate(layoutInflater)
    }

    fun launchUrl(url: String?) {
        if (useRecaptcha) {
            // The web view opens only after the token arrives. The token is added with "&", so the
            // url must already carry a query string.
            recaptchaAPI.getTorsaTiaMobileCreateReservationToken( this, { token ->
                val urlWithToken = "$url&atbObj=$token"
                val intent = Intent(this, BasicWebViewActivity::class.java)

                intent.putExtra("url", urlWithToken)
                intent.putExtra("title", getString(R.string.passes))
                intent.putExtra("screenName", getString(R.string.screen_passes_web))
                startActivity(intent)

            }, {
            })
        } else {
            val intent = Intent(this, BasicWebViewActivity::class.java)

            intent.putExtra("url", url)
            intent.putExtra("title", getString(R.string.passes))
            intent.putExtra("screenName", getString(R.string.screen_passes_web))
            startActivity(intent)
        }
    }


    fun refreshPasses() {
        // The spinner is turned on before the load starts.
        binding?.swipe?.secondarySwipeRefresh?.isRefreshing = true
        lifecycleScope.launch {
            PassSearchLoader(this@PassSearchActivity, 1).run()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding?.swipe?.secondarySwipeRefresh?.setOnRefreshListener(
            SearchResultListener(this)
        )
        binding?.clearButton?.setOnClickListener(
            ActionClickListener(this, 0)
        )

        trackScreen(getString(R.string.screen_passes))

        binding?.searchText?.addTextChangedListener(
            SearchTextWatcher(this, 0)
        )

        binding?.searchButton?.setOnClickListener(
            ActionClickListener(this, 1)
        )

        // Loads passes on every onCreate, including when the activity is recreated.
        refreshPasses()
    }

    fun updateResults() = updateResults(this)

    companion object {
        fun updateResults(activity: PassSearchActivity) {
            val filteredPasses = if (activity.query.isNotEmpty()) {
                // A pass matches if the query appears in its name, in its state code, or in the
                // state name that STATES gives for that code.
                activity.passes.filter { it.name?.containHighlightedText(activity.query) == true || it.state?.containHighlightedText(activity.query) == true || STATES[it.state]?.containHighlightedText(activity.query) == true }
            } else {
                activity.passes
            }

            // Sorting comes before grouping, and mutableMapOf keeps insertion order. So sections
            // follow the first appearance of each state, and passes keep sorted order within a
            // section. Sorted CA, NY, CA gives CA [1st, 3rd] and then NY [2nd].
            val sortedPasses = filteredPasses.sortedWith(SeasonComparator())

            val mapList = mutableMapOf<String, FacilityPassState>()

            for (pass in sortedPasses) {
                // Passes with no state are dropped from the list, even when they match the query.
                if (pass.state.isNullOrEmpty()) {
                    continue
                }
                if (!mapList.containsKey(pass.state)) {
                    mapList[pass.state] =
                        FacilityPassState(STATES[pass.state].orEmpty(), mutableListOf())
                }

                (mapList[pass.state]?.passes as? MutableList<FacilityPass>)?.add(pass)
            }

            // A new adapter is built on each call from the query and the sections in map order.
            activity.binding?.swipe?.recyclerView?.adapter = ResultListAdapter(activity.query, ArrayList(mapList.values), activity)
        }
    }
}
