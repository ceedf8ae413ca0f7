/*
 * Runs an in-app browser page. When its view is created, it reads its settings from the host
 * activity's intent. It then configures the WebView, cookie manager, chrome client and JavaScript
 * bridge, and loads the address once the integration cookie step calls back. Without login, a
 * relative address is resolved against the configured external URL and tagged with src=mobileApp;
 * with login, the address is loaded as given. When the cart timer banner is requested, the timer
 * starts at 15:00 and then follows the activity-scoped cart timer view model's state. Any
 * countdown runnable is removed from the main-thread handler when the view is destroyed.
 */
package com.seltalor.r1smobile.activities.web

import android.content.Intent
import android.location.Location
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.webkit.CookieManager
import androidx.core.text.HtmlCompat
import androidx.fragment.app.activityViewModels
import app.binding.WebViewBinding
import com.seltalor.r1smobile.R
import com.seltalor.r1smobile.api.getConfiguration
import com.seltalor.r1smobile.utilities.defaultConfig
import com.seltalor.r1smobile.utilities.launchWhenCreated
import com.seltalor.r1smobile.utilities.orFalse
import com.seltalor.r1smobile.utilities.setMobileIntegrationCookies
import common.setToolbarTitle
import countdown.CountdownRunnable
import app.campground.detail.ViewBindingCampgroundFragment
import app.campground.detail.CartTimerViewModel
import app.webview.WebNavigationClient
import app.webview2.PdfDownloadBridge
import app.webview2.ComposableFactory
import app.webview2.WebViewAction
import app.webview2.WebViewFragmentBindingInflater

open class BasicWebViewFragment : ViewBindingCampgroundFragment<WebViewBinding>(WebViewFragmentBindingInflater) {

    var url: String? = null

    var screenName: String? = null

    var openHomeOnBack = false

    var overridePassUrls = false

    var showCartTimerBanner = false

    /**
     * Created lazily, so the same instance set on the WebView in loadUrl is the one that receives
     * results forwarded from onActivityResult.
     */
    private val chromeClient by lazy {
        WebViewAction(this, 0)() as ComposableFactory
    }

    private var doLogin = true

    private var location: Location? = null

    private var recaptchaToken: String? = null

    var guestLoginToken: String = ""

    /**
     * Registered in loadUrl under the name "AndroidBlob", which is the name page scripts use to
     * reach it.
     */
    private val blobInterface by lazy {
        PdfDownloadBridge(this)
    }

    var isPaused = false

    var isFirstLoad = false

    var allowFacilityPages = false

    /**
     * Matches an https address with a host made of letters, digits, dots and hyphens, followed by
     * a /timed-entry/ path and digits. It captures the host and the digits, and the digit group
     * may be empty.
     */
    val torsaTiaRegex = Regex("https://([a-zA-Z0-9.-]+)/timed-entry/([0-9]*)")

    var timerRunnable: CountdownRunnable? = null

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Return from "Select File" external activity (galleries, etc)
        chromeClient.onActivityResult(requestCode, resultCode, data)
    }

    override fun onDestroyView() {
        // Pending callbacks are removed before the view goes away so a posted countdown never runs
        // against a destroyed view.
        timerRunnable?.let(handler::removeCallbacks)
        timerRunnable = null
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()

        isPaused = false

        // Falls back to the error_msg string as the toolbar title when no screen name was passed.
        val title = screenName ?: getString(R.string.error_msg)
        setToolbarTitle(title)
    }

    val viewModel: CartTimerViewModel by activityViewModels()

    @JvmField
    val handler = Handler(Looper.getMainLooper())

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(
            view,
            savedInstanceState
        )

        binding?.toolbar?.setNavigationIcon(R.drawable.abc_ic_ab_back_material)
        binding?.toolbar?.setNavigationContentDescription(R.string.title_back)
        binding?.toolbar?.setNavigationOnClickListener {
            activity?.onBackPressed()
        }

        // Pull-to-refresh stays on unless the intent sets pullToRefreshEnabled to false. Each
        // refresh reruns the whole loadUrl setup.
        var pullToRefresh = true

        activity?.intent?.let { intent ->
            pullToRefresh = intent.getBooleanExtra("pullToRefreshEnabled", pullToRefresh)
        }
        binding?.refresh?.isEnabled = pullToRefresh
        binding?.refresh?.setOnRefreshListener {
            loadUrl()
        }

        binding?.title?.text = activity?.intent?.getStringExtra("title").orEmpty()
        // A missing url extra becomes an empty string, and the blank check below then skips
        // loading.
        url = activity?.intent?.getStringExtra("url").orEmpty()
        screenName = activity?.intent?.getStringExtra("screenName")

        activity?.intent?.getStringExtra("facilityId")

        // Login defaults to true, including when the fragment has no activity.
        doLogin = activity?.intent?.getBooleanExtra("doLogin", true) ?: true
        recaptchaToken = activity?.intent?.getStringExtra("recaptchaToken")
        location = activity?.intent?.getParcelableExtra("location")
        allowFacilityPages = activity?.intent?.getBooleanExtra("allowFacilityPages", false).orFalse()
        guestLoginToken = activity?.intent?.getStringExtra("guestLoginToken").orEmpty()
        openHomeOnBack = activity?.intent?.getBooleanExtra("openHomeOnBack", false).orFalse()
        overridePassUrls = activity?.intent?.getBooleanExtra("overridePassUrls", false).orFalse()
        showCartTimerBanner = activity?.intent?.getBooleanExtra("showCartTimerBanner", false).orFalse()

        if (showCartTimerBanner) {
            // "15:00" shows at once, before the view model reports anything. Each later non-null
            // time replaces it, and a blank time hides the banner through setCartTimer.
            setCartTimer("15:00")
            launchWhenCreated {
                viewModel.state.collect { state ->
                    state.time?.let { time ->
                        setCartTimer(time)
                    }
                }
            }
        }

        if (url.isNullOrBlank().not()) {
            loadUrl()
        }
    }

    fun loadUrl() {
        binding?.refresh?.isRefreshing = true
        // The WebView settings, bridge and clients are applied again on every load, including
        // refreshes.
        binding?.web?.defaultConfig()
        binding?.web?.addJavascriptInterface(blobInterface, "AndroidBlob")
        binding?.web?.webChromeClient = chromeClient
        binding?.web?.webViewClient = WebNavigationClient(this)
        val manager = CookieManager.getInstance()
        manager.setAcceptCookie(true)
        // Third-party cookies are allowed for this WebView along with first-party ones.
        manager.setAcceptThirdPartyCookies(binding?.web, true)

        if (!doLogin) {
            // Example: url "/account" becomes EXTERNAL_URL + "/account", and since it has no "?"
            // it ends with "?src=mobileApp". A url that already has "?a=1" gets "&src=mobileApp"
            // instead. Both checks look anywhere in the string, not only at its start.
            var newUrl = if (url?.contains("https://") == true || url?.contains("http://") == true) {
                url ?: ""
            } else {
                "${getConfiguration().EXTERNAL_URL}$url"
            }

            if (!newUrl.contains("mobileApp")) {
                newUrl += if (newUrl.contains("?")) "&" else "?"
                newUrl += "src=mobileApp"
            }

            // The page is loaded only from the cookie step's callback, after the token, location
            // and guest token have been handed over.
            setMobileIntegrationCookies(recaptchaToken, location, guestLoginToken) {
                binding?.web?.loadUrl(newUrl)
            }

            return
        }

        // With login, the url is loaded unchanged, again only after the cookie step, and a null
        // url becomes an empty string.
        setMobileIntegrationCookies(recaptchaToken, location, guestLoginToken) {
            binding?.web?.loadUrl(url.orEmpty())
        }
    }

    fun setCartTimer(time: String) {
        // Returns quietly when the view is gone, since the timer collector can call in after the
        // binding is released.
        val safeBinding = binding ?: return
        val timerLayout = safeBinding.timer
        if (time.isBlank()) {
            timerLayout.visibility = View.GONE
        } else {
            timerLayout.visibility = View.VISIBLE
            // The time is inserted into the cart_timer string and parsed as HTML in legacy mode so
            // the string's markup is rendered.
            safeBinding.timerText.text =
                HtmlCompat.fromHtml(getString(R.string.cart_timer, time), HtmlCompat.FROM_HTML_MODE_LEGACY)
        }
    }
}
