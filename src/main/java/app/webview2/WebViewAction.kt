/*
 * Performs one fragment action chosen by kind: 0 builds a ComposableFactory, 1 builds a
 * PdfDownloadBridge for the fragment's activity, and any other value loads the cart session page
 * and returns Unit.
 */
package app.webview2

import com.seltalor.r1smobile.activities.web.BasicWebViewFragment
import com.seltalor.r1smobile.api.configuration
import java.net.URLEncoder

class WebViewAction(val fragment: BasicWebViewFragment, val kind: Int) : () -> Any? {
    override fun invoke() = when (kind) {
    0 -> ComposableFactory(fragment)
    1 -> PdfDownloadBridge(fragment.activity)
    else -> {
        // Opens the cart session page, which redirects back to the current URL
        val encodedURL = URLEncoder.encode(fragment.url, "UTF-8")
        var sessionURL = configuration.BASE_URL + "/cart/mobile/session?next=" + encodedURL
        if (fragment.guestLoginToken.isBlank().not()) {
            sessionURL += "&guest=true"
        }
        
        // No page loads when the binding or its web view is null.
        fragment.binding?.web?.loadUrl(sessionURL)
        Unit
    }
}
}
