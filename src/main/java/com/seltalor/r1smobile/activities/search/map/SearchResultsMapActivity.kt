/*
 * Hosts the search-results map screen inside the shared bottom-navigation shell. It makes the
 * status bar translucent and builds the screen's view binding. The bottom bar it exposes
 * highlights the home item.
 */
package com.seltalor.r1smobile.activities.search.map

import android.os.Bundle
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentContainerView
import androidx.viewbinding.ViewBinding
import app.campground.detail.MainNavActivity
import com.seltalor.r1smobile.R
import com.seltalor.r1smobile.utilities.setupTranslucentStatusBar
import com.google.android.material.bottomnavigation.BottomNavigationView
import app.binding.NavigationBinding
import app.binding.SearchMapSearchMapActivityBinding
import androidx.viewbinding.ViewBindings

class SearchResultsMapActivity : MainNavActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupTranslucentStatusBar(this)
    }

    /**
     * Inflates the layout and checks two required children in turn: first the fragment container,
     * then the bottom-nav include. id always names the child being checked, so the error names the
     * one that is missing. With no fragment container, the message names
     * search_results_map_fragment_container; with the container present but no include, it names
     * bottom_nav_include.
     */
    override fun inflateBinding(): ViewBinding {
        val view = layoutInflater.inflate(R.layout.activity_search_results_map, null, false)
        var id = R.id.search_results_map_fragment_container
        if (ViewBindings.findChildViewById<FragmentContainerView>(view, R.id.search_results_map_fragment_container) != null) {
            id = R.id.bottom_nav_include
            val navigationView = ViewBindings.findChildViewById<View>(view, R.id.bottom_nav_include)
            if (navigationView != null) {
                val navigation = NavigationBinding.bind(navigationView)
                return SearchMapSearchMapActivityBinding(view as ConstraintLayout, navigation)
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override val fallbackLayoutId: Int = R.layout.activity_search_results_map

    override fun getBottomNav(): BottomNavigationView? {
        // If binding is not this screen's binding type, the cast gives null, so no bottom bar is
        // returned.
        val b = binding as? SearchMapSearchMapActivityBinding
        return b?.navigation?.bottomNav as BottomNavigationView?
    }

    override fun getSelectedMenuId(): Int = R.id.bottomNav_home
}
