/*
 * Reacts to navigation inside the WebView of a CampgroundFragment. URL changes carrying certain
 * hash markers send local broadcasts that hide or show the floating button menu. Order-details
 * URLs open a separate web view screen with the view model's auth token, then reload the base URL
 * plus navPath here. Campsite links are caught before loading and open CampsiteActivity instead.
 * Every action needs fragment.activity, so when it is null nothing is broadcast or launched.
 */
package app.cyravia

import android.content.Intent
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.seltalor.r1smobile.MyApplication
import com.seltalor.r1smobile.R
import com.seltalor.r1smobile.activities.camping.campsite.CampsiteActivity
import com.seltalor.r1smobile.api.getConfiguration
import com.seltalor.r1smobile.utilities.startActivityAnimatedForResult
import app.campground.detail.BasicWebViewLauncher

/**
 * Extends WebViewClient in order to handle url redirection and override behaviors.
 *
 */

class CampsiteWebViewClient(private val fragment: CampgroundFragment, private val navPath: String): WebViewClient() {

    override fun doUpdateVisitedHistory(view: WebView, url: String?, isReload: Boolean) {
        url?.let {
            // The branches are else-ifs, so a URL holding both a hash marker and an order-details
            // path only hides or shows the menu.
            if (url.contains("#gridselected") || url.contains("#alertsopen")) {
                // hide the floating button menu
                fragment.activity?.let {
                    LocalBroadcastManager.getInstance(it)
                        .sendBroadcast(Intent("EVENT_HIDE_FLOATING_BUTTON_MENU").apply {
                            // Setting the package limits the broadcast intent to this app's
                            // package.
                            `package` = MyApplication.appContext.packageName
                        })
                }
            }
            else if (url.contains("#gridcleared") || url.contains("#alertsclosed")) {
                // show the floating button menu
                fragment.activity?.let {
                    it.let {
                        LocalBroadcastManager.getInstance(it)
                            .sendBroadcast(Intent("EVENT_SHOW_FLOATING_BUTTON_MENU").apply {
                                `package` = MyApplication.appContext.packageName
                            })
                    }
                }
            } else if (url.contains("/camping/reservations/orderdetails")) {
                fragment.activity?.let {
                    val mobileDetails = it.getString(R.string.campground_mobileDetails)
                    val token = fragment.viewModel.authToken.value
                    BasicWebViewLauncher.launch(
                        activity = it, url = url, title = mobileDetails, transparentBg = false,
                        token = token, postBody = null, origin = null,
                        showNavBack = false, showNavClose = false, onLoadUrl = null,
                        reso_backTo = fragment.getString(R.string.order_backtoorderdetail)
                    )
                    // Reloading replaces the order-details page in this WebView, so returning from
                    // the launched screen shows the campground page again.
                    fragment.viewBinding.webView.loadUrl(getConfiguration().BASE_URL+navPath)
                    return
                }
                // Without an activity, nothing is launched or reloaded, and super is still skipped
                // for order-details URLs.
                return
            }
            // Super is skipped here too, because shouldOverrideUrlLoading has already handled
            // these links.
            if (url.contains("/camping/cyravia/")) {
                // campsite urls are opened by shouldOverrideUrlLoading
                return
            }
        }
        return super.doUpdateVisitedHistory(view, url, isReload)
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        // Stops the pull-to-refresh spinner each time any page finishes loading.
        fragment.viewBinding.swipeRefresh.isRefreshing = false
    }

    override fun shouldOverrideUrlLoading(
        view: WebView?,
        request: WebResourceRequest?
    ): Boolean {
        if (request?.url?.toString()?.contains("/camping/cyravia/") == true) {
            // For ".../camping/cyravia/123", split yields ["...camping", "123"], so the id is
            // "123"; a second "/cyravia/" would cut the id there.
            fragment.activity?.let { activity ->
                val dependentUri = request.url.toString().split("/cyravia/")[1]
                val intent = Intent(activity, CampsiteActivity::class.java).apply {
                    putExtra("campsiteId", dependentUri)
                    putExtra("openCampgroundOnBack", true)
                }
                // The request code 291 is passed along with the intent.
                activity.startActivityAnimatedForResult(intent, 291)
            }
            return true //do not load this url in the WebView, launch the campsite screen instead
        }
        // Returning false lets the WebView load every other URL itself.
        return false
    }
}
