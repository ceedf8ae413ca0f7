/*
 * Marks this activity as the campground main screen with the campsite menu item selected, and
 * builds its view binding by hand. inflateBinding inflates the fallback layout, binds its bottom
 * navigation child and wraps both in a ConstraintIncludeBinding. getBottomNav reads the navigation
 * view back out of binding through that wrapper type.
 */
package com.seltalor.r1smobile.activities.camping.campsite

import android.os.Bundle
import androidx.constraintlayout.widget.ConstraintLayout
import com.seltalor.r1smobile.R
import com.seltalor.r1smobile.utilities.setupTranslucentStatusBarWhiteText
import com.google.android.material.bottomnavigation.BottomNavigationView
import app.binding.ConstraintIncludeBinding
import app.binding.NavigationBinding
import app.campground.detail.MainNavActivity
import app.ui2.ViewBindings
import androidx.viewbinding.ViewBinding

class CampsiteActivity : MainNavActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupTranslucentStatusBarWhiteText(this@CampsiteActivity)
    }

    override fun isCampgroundMain() = true
    override fun getBottomNav(): BottomNavigationView?
        {
            // Yields null while binding is null; a binding of any other type makes this cast
            // throw.
            return (binding as ConstraintIncludeBinding?)?.includedBinding?.bottomNavigationView
        }
    override val fallbackLayoutId = R.layout.campground_base_view
    override fun getSelectedMenuId() = R.id.campsiteFragment
    override fun inflateBinding(): ViewBinding {
        // Inflated with no parent. The root must be a ConstraintLayout, because the returned
        // binding casts it to one.
        val rootView = layoutInflater.inflate(fallbackLayoutId, null, false)
        // If the layout has no bottom_nav child, this throws a NullPointerException that names the
        // missing resource.
        val bottomNavBinding =
            ViewBindings.findChildViewById(R.id.bottom_nav, rootView)?.let { NavigationBinding.bindBottomNav(it) } ?: throw NullPointerException(
                "Missing required view with ID: ${rootView.resources.getResourceName(R.id.bottom_nav)}"
            )
        return ConstraintIncludeBinding(rootView as ConstraintLayout, bottomNavBinding)
    }
}
