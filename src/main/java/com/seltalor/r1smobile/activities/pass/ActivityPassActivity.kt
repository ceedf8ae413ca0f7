/*
 * Hosts the pass screen inside the main bottom-navigation activity and reloads it as a guest view
 * after a continue-as-guest result. inflateBinding builds the layout's binding by hand and throws
 * when a required child view is absent, and getBottomNav reads the navigation bar from that
 * binding. When the request matching continueAsGuestRequestCode returns with the guest flag set,
 * the activity marks the shared view model as guest. It then asks the hosted pass fragment to load
 * its details again.
 */
package com.seltalor.r1smobile.activities.pass

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentContainerView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import app.binding.ConstraintIncludeBinding2
import app.binding.NavigationBinding
import app.campground.detail.MainNavActivity
import app.pass.GuestViewModel
import com.seltalor.r1smobile.R
import com.seltalor.r1smobile.utilities.setupTranslucentStatusBarWhiteText
import com.google.android.material.bottomnavigation.BottomNavigationView
import kotlinx.coroutines.launch

class ActivityPassActivity : MainNavActivity() {

    companion object {
        const val INITIAL_VALUE = 0
    }

    /**
     * Compared in onActivityResult; results with other codes get only the base class handling.
     */
    val continueAsGuestRequestCode = 291

    override fun isCampgroundMain(): Boolean {
        return true
    }

    override fun getBottomNav(): BottomNavigationView? {
        // Null when no binding has been built yet.
        return (binding as ConstraintIncludeBinding2?)?.navigation?.bottomNavigationView
    }

    override val fallbackLayoutId: Int get() {
        return R.layout.activity_activity_pass
    }

    override fun getSelectedMenuId(): Int {
        return R.id.menuActivityPass
    }

    /**
     * The id variable holds the last child looked up, so the thrown message names
     * fragmentContainer when that view is absent. It names navigation when only the navigation
     * include is missing.
     */
    override fun inflateBinding(): ViewBinding {
        val view = layoutInflater.inflate(R.layout.activity_activity_pass, null, false)
        var id = R.id.fragmentContainer
        if (ViewBindings.findChildViewById<FragmentContainerView>(view, id) != null) {
            id = R.id.navigation
            val navigationView = ViewBindings.findChildViewById<View>(view, id)
            if (navigationView != null) {
                val navigation = NavigationBinding.bind(navigationView)
                return ConstraintIncludeBinding2(view as ConstraintLayout, navigation)
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: ".plus(resourceName))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        when (requestCode) {
            continueAsGuestRequestCode -> {
                // Only an explicit true extra switches to guest mode; a null intent or missing
                // extra leaves the state unchanged.
                if (data?.getBooleanExtra(
                        "RESULT_CODE_CONTINUE_AS_GUEST",
                        false
                    ) == true
                ) {
                    // guestViewModel is assigned in onCreate, which runs before activity results
                    // are delivered, so this lateinit property already has a value here.
                    guestViewModel.guestState.value = true
                    lifecycleScope.launch {
                        switchToCampgroundNav()
                    }
                } else return
            }
        }
    }

    lateinit var guestViewModel: GuestViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setupTranslucentStatusBarWhiteText(this)

        // Scoped to this activity, so fragments that request GuestViewModel from the activity get
        // this same instance.
        guestViewModel = ViewModelProvider(this)[GuestViewModel::class.java]
    }

    /** Shows the pass again, now as a guest. */
    fun switchToCampgroundNav() {
        (supportFragmentManager.findFragmentById(R.id.fragmentContainer) as? ActivityPassFragment)?.loadPassDetails()
    }
}
