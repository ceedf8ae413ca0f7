/*
 * Provides the web page activity on top of the main navigation base. It inflates a layout with a
 * fragment placeholder and a bottom navigation bar, and reports the selected menu item. When
 * opened with the cart timer banner, it closes itself once polling stops. onCreate reads the
 * secure flag and the selected item before calling super, so both are set for whatever the base
 * class does there. The companion's start, launch and newIntent functions only forward to
 * BasicWebViewLauncher, which builds the intents.
 */
package com.seltalor.r1smobile.activities.web

import android.app.Activity
import android.location.Location
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.WindowManager
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentContainerView
import app.binding.ItemBinding
import app.binding.NavigationBinding
import com.seltalor.r1smobile.R
import com.google.android.material.bottomnavigation.BottomNavigationView
import common.findChildViewById
import layouts.LayoutBinding
import app.campground.detail.MainNavActivity
import app.webview.BasicWebViewLauncher

class BasicWebViewActivity : MainNavActivity() {

    var selectedItem = DEFAULT_ITEM

    override fun getBottomNav(): BottomNavigationView? {
        // A null binding yields null. A non-null binding is expected to be an ItemBinding whose
        // navigation view is a BottomNavigationView.
        return (binding as ItemBinding?)?.navigation?.view as BottomNavigationView?
    }

    override fun onPollingStopped() {
        // Only pages opened with the cart timer banner react to polling stopping. They report
        // RESULT_CANCELED to the caller and close, while other pages stay open.
        if (intent.getBooleanExtra("showCartTimerBanner", false)) {
            setResult(Activity.RESULT_CANCELED)
            finish()
        }
    }

    override val fallbackLayoutId: Int get() {
        return R.layout.activity_basic_web_view
    }

    override fun inflateBinding(): LayoutBinding {
        val inflate = layoutInflater.inflate(R.layout.activity_basic_web_view, null, false)

        // Id reported when a required child view is missing
        var missingId = R.id.item_placeholder
        // The two required children are checked in order, and missingId always names the first one
        // not found. Example: a layout with the placeholder but no bottom navigation fails with
        // the bottom_navigation resource name.
        if ((findChildViewById(R.id.item_placeholder, inflate) as FragmentContainerView?) != null) {
            missingId = R.id.bottom_navigation
            val navigationView = findChildViewById(R.id.bottom_navigation, inflate)
            if (navigationView != null) {
                return ItemBinding(
                    inflate as ConstraintLayout,
                    NavigationBinding.bind(navigationView)
                )
            }
        }
        val missingName = inflate.resources.getResourceName(missingId)
        // Inflation fails loudly with the readable resource name instead of returning a partial
        // binding.
        throw NullPointerException("Missing required view with ID: $missingName")
    }

    override fun getSelectedMenuId(): Int {
        return selectedItem
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        if (intent.getBooleanExtra("secure", false)) {
            // FLAG_SECURE keeps the window's content out of screenshots and non-secure displays.
            window.setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE)
        }

        // Falls back to the isFavorite menu id when the intent has no selectedItem extra.
        selectedItem = intent.getIntExtra("selectedItem", DEFAULT_ITEM)

        super.onCreate(savedInstanceState)
    }

    companion object {
        private val DEFAULT_ITEM: Int = R.id.isFavorite

        const val INITIAL_VALUE = 0

        /** Opens the site's [url] (see [BasicWebViewLauncher]). */
        fun start(activity: Activity?, url: String, title: String?, screenName: String? = null) =
            BasicWebViewLauncher.start(activity, url, title, screenName = screenName)

        /** The long form: sign-in, facility, token, location, page flags and the label of the page's button. */
        fun start(activity: Activity?, url: String, title: String?, doLogin: Boolean, facilityId: String?, recaptchaToken: String?,
                  location: Location?, allowFacilityPages: Boolean, showCartTimerBanner: Boolean, guestLoginToken: String?, buttonText: String?) =
            BasicWebViewLauncher.open(activity, url, title, doLogin, facilityId, recaptchaToken, location, allowFacilityPages,
                showCartTimerBanner, guestLoginToken, buttonText = buttonText)

        /** Opens the site's [pageUrl] (see [BasicWebViewLauncher]). */
        fun launch(activity: Activity, pageUrl: String, title: String?, facilityId: String? = null, trackScreenName: String? = null) =
            BasicWebViewLauncher.open(activity, pageUrl, title, facilityId = facilityId, screenName = trackScreenName)

        /**
         * Only builds the intent; the caller decides how and when to start it.
         */
        fun newIntent(context: Context, url: String, title: String?): Intent = BasicWebViewLauncher.createIntent(context, url, title)
    }
}
