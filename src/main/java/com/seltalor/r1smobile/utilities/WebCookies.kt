package com.seltalor.r1smobile.utilities

import android.location.Location
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.seltalor.r1smobile.api.getConfiguration
import com.seltalor.r1smobile.api.manager.CookieManager
import kotlinx.coroutines.launch

/**
 * Gives the web pages of the site the app's session: the API cookies, then the reCAPTCHA token, the guest login
 * and the device location as cookies of EXTERNAL_URL; runs [onDone] on the main thread once they are set.
 */
fun Fragment.setMobileIntegrationCookies(recaptchaToken: String?, location: Location?, guestLoginToken: String, onDone: () -> Unit) {
    lifecycleScope.launch {
        CookieManager.shared().configureCookiesIfNeeded()
        val url = getConfiguration().EXTERNAL_URL
        val cookies = android.webkit.CookieManager.getInstance()
        recaptchaToken?.let { cookies.setCookie(url, "recaptcha_token=$it") }
        if (guestLoginToken.isNotEmpty()) cookies.setCookie(url, "guest_token=$guestLoginToken")
        location?.let { cookies.setCookie(url, "mobile_location=${it.latitude},${it.longitude}") }
        cookies.flush()
        onDone()
    }
}
