/*
 * Routes the navigation of an Android WebView to native screens, with behavior chosen by the
 * integer mode fixed at construction. In mode 1 the host must be a BasicWebViewFragment:
 * doUpdateVisitedHistory, onLoadResource and shouldOverrideUrlLoading each test the URL by
 * substring and suffix, then start an activity, return a result to the caller, finish the screen
 * or let the WebView continue. The fragment's isPaused flag is shared by all three callbacks; once
 * any branch sets it, every later callback returns at its null/paused guard, so only the first
 * matching navigation acts. In mode 0 the host must be a VenueListClickAction and only finished
 * page loads are handled. The host is cast by mode without a type check, so a host that does not
 * match its mode throws ClassCastException.
 */
package app.webview

import app.account.callbacks.AccountSuspendLambda
import android.content.Intent
import android.net.Uri
import android.webkit.WebBackForwardList
import android.webkit.WebHistoryItem
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.lifecycle.lifecycleScope
import app.binding.WebViewBinding
import app.campground.detail.CartTimerViewModel
import com.seltalor.r1smobile.R
import com.seltalor.r1smobile.activities.account.reservation.myreservations.MyReservationsTabActivity
import com.seltalor.r1smobile.activities.cart.CartReviewActivity
import com.seltalor.r1smobile.activities.home.HomeScreenComposeActivity
import com.seltalor.r1smobile.activities.web.BasicWebViewFragment
import com.seltalor.r1smobile.utilities.finishActivity
import com.seltalor.r1smobile.utilities.orFalse
import com.seltalor.r1smobile.utilities.startActivityAnimatedForResultFromFragment
import com.seltalor.r1smobile.utilities.startActivityAnimatedFromFragment
import com.seltalor.r1smobile.utilities.takeIfSafe
import kotlinx.coroutines.launch
import app.ui2.ActivityNavigator
import com.seltalor.r1smobile.activities.pdf.PdfRenderActivity
import reservations.PassTab
import app.webview2.ShoppingCartCoroutine
import app.coroutines3.ResumableAction
import app.venue3.VenueListClickAction

/**
 * Mode 0 only reports finished page loads to its host callback; mode 1 routes the
 * navigation of a [BasicWebViewFragment] to the matching native screens.
 */
class WebNavigationClient(
    val host: Any,
    val mode: Int
) : WebViewClient() {

    /**
     * Fixes mode 1 so a fragment host always gets URL routing.
     */
    constructor(fragment: BasicWebViewFragment) : this(fragment, 1)

    /**
     * Runs as URLs enter history, so it also sees loads that never reach shouldOverrideUrlLoading,
     * such as loadUrl calls and redirects.
     */
    override fun doUpdateVisitedHistory(view: WebView?, url: String?, isReload: Boolean) {
        when (mode) {
            1 -> {
                val fragment = host as BasicWebViewFragment
                // With no usable activity the method returns at once, without routing and without
                // calling super.
                val webFragContext = fragment.getActivity().takeIfSafe() ?: return
                // isPaused, set by an earlier match in any callback, stops all further routing.
                if (fragment.isPaused || url == null) return
                val mLogUrl = url
                // && binds tighter than ||, so a URL containing "/registration/__" counts only
                // without "/mobile/session", and one containing only "/registration/" counts on
                // its own; a "/registration/__x/mobile/session" URL fails both terms.
                val isCancelReservationUrl = mLogUrl.contains("/camping/reservations/orderdetails") ||
                        mLogUrl.contains("/registration/__") && !mLogUrl.contains("/mobile/session") ||
                        mLogUrl.contains("/activitypass") ||
                        mLogUrl.contains("/sitepass") ||
                        mLogUrl.contains("/pass/order-details/pass") ||
                        mLogUrl.contains("/registration/") && !mLogUrl.contains("/registration/__") ||
                        mLogUrl.contains("/ticket/reservation") ||
                        mLogUrl.contains("/timed-entry/reservation") ||
                        mLogUrl.contains("/venues/") ||
                        mLogUrl.contains("/gift-cards/order-details/")
                // Because isFirstLoad is set here, this block runs for the first matching URL
                // only, for the life of the fragment.
                if (isCancelReservationUrl && !fragment.isFirstLoad) {
                    fragment.isFirstLoad = true
                    // Launched in the fragment's lifecycleScope, so the work is cancelled if the
                    // fragment is destroyed.
                    fragment.lifecycleScope.launch(
                        block = ShoppingCartCoroutine(fragment, true, false)
                    )
                    if (fragment.showCartTimerBanner) {
                        fragment.viewModel.refresh(true)
                    }
                }
                // Case-sensitive suffix test, so "/cart/confirmation" does not match here and
                // falls through to its own branch.
                if (mLogUrl.endsWith("/cart", false)) {
                    fragment.isPaused = true
                    fragment.lifecycleScope.launch(
                        block = ShoppingCartCoroutine(fragment, false, true)
                    )
                    val intent = Intent(webFragContext, CartReviewActivity::class.java)
                    intent.putExtra("fromWhere", 1)
                    fragment.startActivity(intent)
                    // The hosting activity is finished after starting cart review, so Back does
                    // not return to this web page.
                    fragment.finishActivity(0)
                    webFragContext.finish()
                    return
                }
                // Only a URL ending in ".com/" or ".gov/" with no path after it matches; a URL
                // ending in ".gov/x/" does not.
                if (mLogUrl.endsWith(".com/", false) || mLogUrl.endsWith(".gov/", false)) {
                    fragment.isPaused = true
                    ActivityNavigator.navigateHome(webFragContext)
                    return
                }
                if (mLogUrl.contains("/cart/confirmation", false)) {
                    fragment.isPaused = true
                    // Hands the confirmation off to ResumableAction in the lifecycle scope;
                    // isPaused keeps later callbacks from routing again.
                    var action = ResumableAction(
                        webFragContext,
                        null,
                        13
                    )
                    fragment.lifecycleScope.launch(block = action)
                    return
                }
                // Three pass-wizard branches act only when overridePassUrls is set; each finishes
                // with -1 (Activity.RESULT_OK) and an intent carrying an event name and the URL,
                // and "/order-details" is tested before "/types".
                if (fragment.overridePassUrls && mLogUrl.contains("/belbenor-pass/order-details")) {
                    fragment.isPaused = true
                    val intent = Intent()
                    intent.putExtra("event", "EVENT_ATB_PASS_WIZARD_ADD_TO_CART")
                    intent.putExtra("url", mLogUrl)
                    webFragContext.setResult(-1, intent)
                    webFragContext.finish()
                    return
                }
                if (fragment.overridePassUrls && mLogUrl.contains("/belbenor-pass/types")) {
                    fragment.isPaused = true
                    val intent = Intent()
                    intent.putExtra("event", "EVENT_ATB_PASS_WIZARD_LEARN_MORE")
                    intent.putExtra("url", mLogUrl)
                    webFragContext.setResult(-1, intent)
                    webFragContext.finish()
                    return
                }
                if (fragment.overridePassUrls && mLogUrl.contains("/pass#site-specific-digital-passes")) {
                    fragment.isPaused = true
                    val intent = Intent()
                    intent.putExtra("event", "EVENT_ATB_PASS_WIZARD_SITE_PASSES")
                    intent.putExtra("url", mLogUrl)
                    webFragContext.setResult(-1, intent)
                    webFragContext.finish()
                    return
                }
                // Only the first test ignores case; the others are case-sensitive, and all but the
                // first and last need the exact suffix.
                if (mLogUrl.contains("/account/reservations", true) ||
                    mLogUrl.endsWith("/account/lotteries", false) ||
                    mLogUrl.endsWith("/account/activity-passes", false) ||
                    mLogUrl.endsWith("/account/belbenor-passes", false) ||
                    mLogUrl.endsWith("/account/passes", false) ||
                    mLogUrl.contains("/parkpass/passes", false)
                ) {
                    fragment.isPaused = true
                    if (view != null) {
                        // getOriginalUrl is the URL that started the current load, before
                        // redirects.
                        val originalUrl = view.getOriginalUrl()
                        // When that load began on a URL containing both "reservation" and
                        // "cancel", the caller just receives RESULT_OK and no reservation list is
                        // opened.
                        if (originalUrl != null && originalUrl.contains("reservation") && view.getOriginalUrl()
                                ?.contains("cancel") == true
                        ) {
                            webFragContext.setResult(-1)
                            webFragContext.finish()
                            return
                        }
                    }
                    // Opens the list on the Active tab with request code 0, then finishes the web
                    // screen.
                    val intent = Intent(webFragContext, MyReservationsTabActivity::class.java)
                    intent.putExtra("tab", PassTab.Active)
                    fragment.startActivityAnimatedForResultFromFragment(intent, 0)
                    fragment.finishActivity(0)
                    webFragContext.finish()
                    return
                }
                // With facility pages disallowed, regex matches return early without calling
                // super.
                if (!fragment.allowFacilityPages) {
                    if (fragment.torsaTiaRegex.matches(mLogUrl)) return
                    // By precedence, camping pages close the screen only when "itinerary"
                    // (case-insensitive) is absent, and ticket facility pages only when "lottery"
                    // is absent.
                    if (mLogUrl.contains("/camping/camp") && !mLogUrl.contains(
                            "itinerary",
                            true
                        ) || mLogUrl.contains("/ticket/facility") && !mLogUrl.contains("lottery")
                    ) {
                        fragment.isPaused = true
                        fragment.finishActivity(0)
                        webFragContext.finish()
                        return
                    }
                }
                // Reached only by URLs that matched no branch above.
                super.doUpdateVisitedHistory(view, url, isReload)
            }
            else -> super.doUpdateVisitedHistory(view, url, isReload)
        }
    }

    /**
     * Injects the blob hook on template pages and hands pass printouts and PDFs to native screens.
     */
    override fun onLoadResource(view: WebView?, url: String?) {
        when (mode) {
            1 -> {
                // Unlike the other callbacks, super runs before the paused check, so it is called
                // even after routing has stopped.
                super.onLoadResource(view, url)
                val fragment = host as BasicWebViewFragment
                val webFragContext = fragment.getActivity().takeIfSafe() ?: return
                if (fragment.isPaused || url == null) return
                val mLogUrl = url
                // Any resource path containing "/template" (case-insensitive) injects the hook and
                // returns, skipping the checks below.
                if (mLogUrl.contains("/template", true)) {
                    val binding = fragment.binding
                    val webViewBinding = binding as WebViewBinding?
                    if (webViewBinding != null) webViewBinding.web.evaluateJavascript(
                        "\n           (function() {\n                const oldCreateObjectURL = URL.createObjectURL;\n                URL.createObjectURL = function(blob) {\n                    try {\n                        const reader = new FileReader();\n                        reader.onloadend = function() {\n                            AndroidBlob.onBlobRead(reader.result);\n                        };\n                        reader.readAsDataURL(blob);\n                    } catch(e) {\n                        AndroidBlob.onBlobRead('{\"error\":\"failed to read intercepted blob\"}');\n                    }\n                    return oldCreateObjectURL.call(URL, blob);\n                };\n            })();\n        ",
                        null
                    )
                    return
                }
                // Printable park-pass resources open the reservation tabs with no tab extra;
                // finishActivity runs before the start here.
                if (mLogUrl.contains("/parkpass/passes", true) && mLogUrl.contains("print", true)) {
                    fragment.isPaused = true
                    val intent = Intent(webFragContext, MyReservationsTabActivity::class.java)
                    fragment.finishActivity(0)
                    fragment.startActivityAnimatedForResultFromFragment(intent, 0)
                    return
                }
                // Only resources whose URL ends exactly in "/pdf" (case-sensitive) go on to the
                // PDF viewer.
                if (!mLogUrl.endsWith("/pdf", false)) return
                fragment.isPaused = true
                // A URL containing "permit" gets the permit title; every other URL gets
                // locate_passes_pdf.
                val str =
                    if (mLogUrl.contains("permit")) fragment.getString(R.string.locate_permit_pdf) else if (mLogUrl.contains(
                            "iap/passes"
                        )
                    ) fragment.getString(R.string.locate_passes_pdf) else fragment.getString(R.string.locate_passes_pdf)
                // passUrl comes from the hosting activity's launch intent and becomes an empty
                // string when absent.
                val str2 = webFragContext.getIntent()?.getStringExtra("passUrl") ?: ""
                // getBooleanExtra defaults to false when the extra is missing.
                val showAddWallet =
                    (webFragContext.getIntent()?.getBooleanExtra("showAddWallet", false)).orFalse()
                val intent = PdfRenderActivity.buildPdfIntent(str, mLogUrl, str2, showAddWallet, webFragContext)
                // The web screen is not finished here, so the PDF screen opens on top of it.
                fragment.startActivity(intent)
            }
            else -> super.onLoadResource(view, url)
        }
    }

    /**
     * Mode 0 notifies the host callback; any other mode stops the pull-to-refresh indicator.
     */
    final override fun onPageFinished(view: WebView?, url: String?) {
        when (mode) {
            0 -> {
                // The host action runs after super, once per finished page load.
                super.onPageFinished(view, url)
                (host as VenueListClickAction).invoke()
            }
            else -> {
                super.onPageFinished(view, url)
                // Every mode other than 0 treats the host as a BasicWebViewFragment.
                val binding = (host as BasicWebViewFragment).binding
                val webViewBinding2 = binding as WebViewBinding?
                if (webViewBinding2 != null) {
                    val swipeRefreshLayout = webViewBinding2.refresh
                    // The binding's refresh view can be null, so the indicator is stopped only
                    // when it exists.
                    if (swipeRefreshLayout != null) {
                        swipeRefreshLayout.setRefreshing(false)
                    }
                }
            }
        }
    }

    /**
     * Returning true cancels the WebView's own load; returning false lets it load the URL.
     */
    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        when (mode) {
            1 -> {
                val fragment = host as BasicWebViewFragment
                // With no usable activity the WebView loads the URL normally.
                val webFragContext = fragment.getActivity().takeIfSafe() ?: return false
                val uri: Uri? = request?.getUrl()
                val url = uri?.toString()
                if (fragment.isPaused || url == null) return false
                val mLogUrl = url
                if (mLogUrl.startsWith("http://", false)) {
                    fragment.isPaused = true
                    val intent = Intent(Intent.ACTION_VIEW)
                    intent.setData(Uri.parse(mLogUrl))
                    fragment.startActivity(intent)
                    return true
                }
                // Unlike doUpdateVisitedHistory, this also matches a root with no trailing slash,
                // such as one ending in ".gov".
                if (mLogUrl.endsWith(".com/", false) || mLogUrl.endsWith(".gov/", false) || mLogUrl.endsWith(
                        ".com",
                        false
                    ) || mLogUrl.endsWith(".gov", false)
                ) {
                    fragment.isPaused = true
                    val intent = Intent(webFragContext, HomeScreenComposeActivity::class.java)
                    // The URL has not loaded yet, so the current history item is the page being
                    // left.
                    val list: WebBackForwardList? = view?.copyBackForwardList()
                    val currentItem: WebHistoryItem? = list?.getCurrentItem()
                    val currentUrl = currentItem?.getUrl()
                    // Coming back from the delete-account page: bring the existing home screen forward
                    if (currentUrl != null && currentUrl.endsWith("account/delete-account", true)) {
                        fragment.lifecycleScope.launch { AccountSuspendLambda(5)(this) }
                        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
                    }
                    fragment.startActivityAnimatedFromFragment(intent)
                    webFragContext.finish()
                    return true
                }
                // The same three pass-wizard results as in doUpdateVisitedHistory, but returning
                // true so the page never loads.
                if (fragment.overridePassUrls && mLogUrl.contains("/belbenor-pass/order-details")) {
                    fragment.isPaused = true
                    val intent = Intent()
                    intent.putExtra("event", "EVENT_ATB_PASS_WIZARD_ADD_TO_CART")
                    intent.putExtra("url", mLogUrl)
                    webFragContext.setResult(-1, intent)
                    webFragContext.finish()
                    return true
                }
                if (fragment.overridePassUrls && mLogUrl.contains("/belbenor-pass/types")) {
                    fragment.isPaused = true
                    val intent = Intent()
                    intent.putExtra("event", "EVENT_ATB_PASS_WIZARD_LEARN_MORE")
                    intent.putExtra("url", mLogUrl)
                    webFragContext.setResult(-1, intent)
                    webFragContext.finish()
                    return true
                }
                if (fragment.overridePassUrls && mLogUrl.contains("/pass#site-specific-digital-passes")) {
                    fragment.isPaused = true
                    val intent = Intent()
                    intent.putExtra("event", "EVENT_ATB_PASS_WIZARD_SITE_PASSES")
                    intent.putExtra("url", mLogUrl)
                    webFragContext.setResult(-1, intent)
                    webFragContext.finish()
                    return true
                }
                // This version has no cancel check and no tab extra, and it does not finish the
                // hosting activity itself.
                if (mLogUrl.contains("/account/reservations", true) || mLogUrl.endsWith(
                        "/account/lotteries",
                        false
                    ) || mLogUrl.endsWith("/account/activity-passes", false) || mLogUrl.endsWith(
                        "/account/belbenor-passes",
                        false
                    ) || mLogUrl.endsWith("/account/passes", false) || mLogUrl.contains(
                        "/parkpass/passes",
                        false
                    )
                ) {
                    fragment.isPaused = true
                    val intent = Intent(webFragContext, MyReservationsTabActivity::class.java)
                    fragment.finishActivity(0)
                    fragment.startActivityAnimatedForResultFromFragment(intent, 0)
                    return true
                }
                // Once facility pages are allowed, every remaining URL loads normally.
                if (fragment.allowFacilityPages) return false
                // Regex matches are loaded with loadUrl, which does not pass back through this
                // method, so there is no loop; doUpdateVisitedHistory then returns early for them.
                if (fragment.torsaTiaRegex.matches(mLogUrl)) {
                    val binding = fragment.binding
                    val webViewBinding = binding as WebViewBinding?
                    if (webViewBinding != null) webViewBinding.web.loadUrl(mLogUrl)
                } else {
                    // The load proceeds unless the URL is a camping page without "itinerary" or a
                    // ticket facility page without "lottery"; for example,
                    // "/camping/campgrounds/x/itinerary" passes the outer test, has no
                    // "/ticket/facility", and returns false.
                    if (!mLogUrl.contains("/camping/camp") || mLogUrl.contains("itinerary", true)) {
                        if (!mLogUrl.contains("/ticket/facility") || mLogUrl.contains("lottery")) return false
                    }
                    fragment.finishActivity(0)
                    webFragContext.finish()
                }
                // Reached after the explicit load or after closing the screen; both have handled
                // the URL.
                return true
            }
            else -> return super.shouldOverrideUrlLoading(view, request)
        }
    }
}
