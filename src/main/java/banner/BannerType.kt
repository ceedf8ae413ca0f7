/*
 * Banner types are the alert levels of app.compose2 under another name.
 */
package banner

typealias BannerType = app.compose2.AlertLevel
