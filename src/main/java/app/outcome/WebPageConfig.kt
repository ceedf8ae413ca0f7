package app.outcome

/** The web page that the sheet's link opens; none until a screen sets it. */
object WebPageConfig {
    var webPageUrl: String? = null
    var webPageTitle: String? = null
}
