/*
 * Builds and starts the intent of the app's basic web-view activity. createIntent packs every
 * option into named extras and resolves a relative url against the configured site root. open
 * turns a Fragment or a Context into a context and starts that intent. start, launch and the other
 * open forms only forward to open, with some options left at their defaults.
 */
package app.webview

import android.content.Context
import android.content.Intent
import android.location.Location
import androidx.fragment.app.Fragment
import com.seltalor.r1smobile.activities.web.BasicWebViewActivity
import com.seltalor.r1smobile.api.configuration
import com.seltalor.r1smobile.utilities.startActivityAnimated

/**
 * Opens a page of the web site in [BasicWebViewActivity]. [activity] is a Context or a Fragment; a path
 * is resolved against EXTERNAL_URL.
 */
object BasicWebViewLauncher {

    @JvmStatic
    @JvmOverloads
    fun createIntent(
        context: Context,
        url: String,
        title: String?,
        doLogin: Boolean = true,
        facilityId: String? = null,
        recaptchaToken: String? = null,
        location: Location? = null,
        allowFacilityPages: Boolean = false,
        showCartTimerBanner: Boolean = false,
        guestLoginToken: String? = null,
        screenName: String? = null,
        showScreenDim: Boolean = false,
        buttonText: String? = null,
        message: String? = null,
    ): Intent = Intent(context, BasicWebViewActivity::class.java)
        .putExtra("url", if (url.startsWith("http://") || url.startsWith("https://")) url else configuration.EXTERNAL_URL + url)
        .putExtra("title", title)
        .putExtra("doLogin", doLogin)
        .putExtra("facilityId", facilityId)
        .putExtra("recaptchaToken", recaptchaToken)
        .putExtra("location", location)
        .putExtra("allowFacilityPages", allowFacilityPages)
        .putExtra("showCartTimerBanner", showCartTimerBanner)
        .putExtra("guestLoginToken", guestLoginToken.orEmpty())
        .putExtra("screenName", screenName ?: title)
        .putExtra("showScreenDim", showScreenDim)
        .putExtra("buttonText", buttonText)
        .putExtra("message", message)

    /**
     * The host may be a Fragment, a Context or anything else; only the first two lead to a page
     * being opened.
     */
    @JvmStatic
    @JvmOverloads
    fun open(
        activity: Any?,
        url: String,
        title: String?,
        doLogin: Boolean = true,
        facilityId: String? = null,
        recaptchaToken: String? = null,
        location: Location? = null,
        allowFacilityPages: Boolean = false,
        showCartTimerBanner: Boolean = false,
        guestLoginToken: String? = null,
        screenName: String? = null,
        showScreenDim: Boolean = false,
        buttonText: String? = null,
        message: String? = null,
    ) {
        // A Fragment is asked for its activity first. A Fragment not attached to an activity, a
        // null host, or a host of any other type makes the call return without opening anything.
        val context = (activity as? Fragment)?.activity ?: activity as? Context ?: return
        // Every option is passed on to createIntent in its declared order.
        context.startActivityAnimated(
            createIntent(context, url, title, doLogin, facilityId, recaptchaToken, location, allowFacilityPages,
                showCartTimerBanner, guestLoginToken, screenName, showScreenDim, buttonText, message)
        )
    }

    /** The positional form with a trailing mask of defaulted arguments (unused); [errorMessage] is not shown. */
    @JvmStatic
    fun open(
        activity: Any?, url: String, title: String?, doLogin: Boolean, facilityId: String?, recaptchaToken: String?,
        location: Location?, allowFacilityPages: Boolean, showCartTimerBanner: Boolean, guestLoginToken: String?,
        errorMessage: String?, defaults: Int,
    ) = open(activity, url, title, doLogin, facilityId, recaptchaToken, location, allowFacilityPages, showCartTimerBanner, guestLoginToken)

    /** The form of the reservation list's renew-pass link: a page, or [urlOnly] without signing in. */
    @JvmSynthetic
    fun open(
        activity: Any?,
        url: String?,
        title: String?,
        urlOnly: Boolean = false,
        titleInText: String? = null,
        clickLinkToOpen: String? = null,
        templateLinkForEmail: String? = null,
        isHtmlCode: Boolean = false,
        isTermsOfService: Boolean = false,
        templateUrl: String? = null,
        analyticsScreenTitle: String? = null,
    ) = open(activity, url.orEmpty(), title, doLogin = !urlOnly, screenName = analyticsScreenTitle)

    /**
     * Same as open but without showScreenDim, buttonText and message, which stay at their defaults
     * of false, null and null.
     */
    @JvmStatic
    @JvmOverloads
    fun start(
        activity: Any?,
        url: String,
        title: String?,
        doLogin: Boolean = true,
        facilityId: String? = null,
        recaptchaToken: String? = null,
        location: Location? = null,
        allowFacilityPages: Boolean = false,
        showCartTimerBanner: Boolean = false,
        guestLoginToken: String? = null,
        screenName: String? = null,
    ) = open(activity, url, title, doLogin, facilityId, recaptchaToken, location, allowFacilityPages, showCartTimerBanner,
        guestLoginToken, screenName)

    /**
     * Forwards every argument to open unchanged, so it behaves exactly as open.
     */
    @JvmStatic
    @JvmOverloads
    fun launch(
        activity: Any?,
        url: String,
        title: String?,
        doLogin: Boolean = true,
        facilityId: String? = null,
        recaptchaToken: String? = null,
        location: Location? = null,
        allowFacilityPages: Boolean = false,
        showCartTimerBanner: Boolean = false,
        guestLoginToken: String? = null,
        screenName: String? = null,
        showScreenDim: Boolean = false,
        buttonText: String? = null,
        message: String? = null,
    ) = open(activity, url, title, doLogin, facilityId, recaptchaToken, location, allowFacilityPages, showCartTimerBanner,
        guestLoginToken, screenName, showScreenDim, buttonText, message)
}
