/*
 * Hosts the tree-permit landing content inside the main navigation shell. It builds a
 * DetailContentBinding from the detail_content layout and exposes that binding's bottom navigation
 * view with the permits entry selected. After the base onCreate it applies the translucent status
 * bar with white text. Activity results are passed to the first child fragment of the fragment in
 * mainContainer.
 */
package com.seltalor.r1smobile.activities.permit.tree

import android.content.Intent
import android.os.Bundle
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentContainerView
import androidx.viewbinding.ViewBinding
import app.campground.detail.MainNavActivity
import app.binding.DetailContentBinding
import app.binding.NavigationBinding
import com.seltalor.r1smobile.R
import com.seltalor.r1smobile.utilities.setupTranslucentStatusBarWhiteText
import com.google.android.material.bottomnavigation.BottomNavigationView
import android.view.View
import androidx.viewbinding.ViewBindings

/**
 * Landing screen for tree permits.
 */
class LorroVioLandingActivity : MainNavActivity() {
    override fun getBottomNav(): BottomNavigationView?
        {
            // Returns null when binding is null. A non-null binding of any other type throws
            // ClassCastException, so this relies on binding being the DetailContentBinding that
            // inflateBinding returns.
            return (binding as DetailContentBinding?)?.includedBinding?.view as BottomNavigationView?
        }

    override fun isCampgroundMain(): Boolean
        {
            return true
        }

    override fun getSelectedMenuId(): Int
        {
            return R.id.permitsFragment
        }

    override val fallbackLayoutId: Int
        get() {
            return R.layout.detail_content
        }

    override fun inflateBinding(): ViewBinding {
        // The layout is inflated with no parent and without attaching, so the result is a detached
        // view tree handed back inside the binding.
        val inflated = layoutInflater.inflate(R.layout.detail_content, null, false)
        // Both fragmentContainer and navigationInclude must be present. fragmentContainer is only
        // checked for presence and is not stored in the binding.
        val fragmentContainer = ViewBindings.findChildViewById<View>(inflated, R.id.fragmentContainer) as FragmentContainerView?

        if (fragmentContainer != null) {
            val navigationInclude = ViewBindings.findChildViewById<View>(inflated, R.id.navigationInclude)
            if (navigationInclude != null) {
                val navigationBinding = NavigationBinding.bindBottomNav(navigationInclude)
                return DetailContentBinding(inflated as ConstraintLayout, navigationBinding)
            }
        }
        // The error names the first missing view. For example, if fragmentContainer is found but
        // navigationInclude is not, the message names navigationInclude.
        val id = if (fragmentContainer == null) R.id.fragmentContainer else R.id.navigationInclude
        val name = inflated.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: ".plus(name))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This runs after super.onCreate, so the base activity's setup is already done when the
        // status bar styling is applied.
        this.setupTranslucentStatusBarWhiteText()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // If there is no fragment in mainContainer, or it has no children, the chain ends in null
        // and the result is simply dropped. getOrNull(0) avoids an index exception on an empty
        // list.
        val fragmentTag = supportFragmentManager.findFragmentById(R.id.mainContainer)
        // Forward the result to the first child fragment of the hosted fragment
        fragmentTag?.childFragmentManager?.fragments?.getOrNull(0)?.onActivityResult(requestCode, resultCode, data)
    }
}
