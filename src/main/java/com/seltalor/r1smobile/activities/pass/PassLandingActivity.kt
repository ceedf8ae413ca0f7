/*
 * Hosts the pass landing screen inside the bottom-navigation activity shell, supplying its layout,
 * nav host id, bottom navigation view and binding, and setting a transparent status bar with white
 * icons.
 */
package com.seltalor.r1smobile.activities.pass

import android.os.Bundle
import androidx.viewbinding.ViewBinding
import app.pass.landing.MainNavActivity
import app.binding.PassLandingBinding
import com.seltalor.r1smobile.R
import com.seltalor.r1smobile.utilities.setupTranslucentStatusBarWhiteText
import com.google.android.material.bottomnavigation.BottomNavigationView

class PassLandingActivity : MainNavActivity<PassLandingBinding>() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupTranslucentStatusBarWhiteText()
        // Runs after the translucent setup so the status bar colour ends up transparent.
        window.statusBarColor = getColor(android.R.color.transparent)
    }

    override fun onResume() {
        super.onResume()
        // Clears any system UI flags left by a previous screen before the landing screen is
        // tracked.
        window?.decorView?.systemUiVisibility = 0

        val NAV_ID__PASSES_LANDING = getString(R.string.nav_id__passes_landing)
        trackScreen(NAV_ID__PASSES_LANDING)
    }

    override fun showsBottomNavigation(): Boolean = true

    override fun getLayoutId(): Int = R.layout.activity_recreation_pass

    override fun getNavHostId(): Int = R.id.nav_host_fragment_pass_landing

    override fun getBottomNavigationView(): BottomNavigationView? = binding?.bottomNav?.navigationView

    override fun createBinding(): ViewBinding = PassLandingBinding.inflate(layoutInflater)
}
