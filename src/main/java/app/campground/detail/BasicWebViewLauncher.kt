package app.campground.detail

/**
 * The order-detail form of the web view launcher: opens [url] under [title] in the app's web view screen,
 * signed in when a [token] is at hand.
 */
object BasicWebViewLauncher {
    fun launch(
        activity: Any?, url: String, title: String?, transparentBg: Boolean, token: String?, postBody: String?,
        origin: String?, showNavBack: Boolean, showNavClose: Boolean, onLoadUrl: ((String) -> Unit)?, reso_backTo: String?,
    ) = app.webview.BasicWebViewLauncher.launch(activity, url, title, doLogin = token != null)
}
