/*
 * Shows the main navigation screen with the campground menu item selected, and builds its view
 * binding by hand from the activity_main_nav layout. inflateBinding finds the fragment container
 * and the pass_card view, wraps pass_card as the bottom navigation, and stores both in a
 * LoadingBinding. getBottomNav later reads that same pass_card view back out of the binding. The
 * status bar is made translucent with white text only after the superclass onCreate has run.
 */
package com.seltalor.r1smobile.activities.tour.list

import android.os.Bundle
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentContainerView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import app.campground.detail.MainNavActivity
import com.seltalor.r1smobile.R
import com.seltalor.r1smobile.utilities.setupTranslucentStatusBarWhiteText
import com.google.android.material.bottomnavigation.BottomNavigationView
import app.binding.LoadingBinding
import app.binding.NavigationBinding

class TourListActivity : MainNavActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupTranslucentStatusBarWhiteText(this)
    }

    override fun isCampgroundMain(): Boolean
        = true

    override fun getSelectedMenuId(): Int
        = R.id.campgroundsItem

    /**
     * Expects binding to be the LoadingBinding made by inflateBinding; a null binding gives null
     * here rather than an error.
     */
    override fun getBottomNav(): BottomNavigationView?
        = (binding as LoadingBinding?)?.passCard?.view as BottomNavigationView?

    override val fallbackLayoutId: Int
        get() = R.layout.activity_main_nav

    /**
     * missingId tracks which view to report: the fragment container is checked first, then
     * pass_card. For example, if the container exists but pass_card does not, missingId is
     * pass_card and the exception names that resource. The root is cast to ConstraintLayout, so
     * the layout's top element must be one.
     */
    override fun inflateBinding(): ViewBinding {
        val root = layoutInflater.inflate(R.layout.activity_main_nav, null, false)
        var missingId = R.id.fragment_container
        if (ViewBindings.findChildViewById<FragmentContainerView>(root, R.id.fragment_container) != null) {
            missingId = R.id.pass_card
            val navView = ViewBindings.findChildViewById<View>(root, R.id.pass_card)
            if (navView != null) {
                val bottomNav = NavigationBinding.bindBottomNav(navView)
                return LoadingBinding(root as ConstraintLayout, bottomNav)
            }
        }
        val resourceName = root.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
}
