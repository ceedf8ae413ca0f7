/*
 * Passes value to callback, ignores what the callback returns, and always returns Unit.
 */
package app.favorites

import com.seltalor.r1smobile.utilities.deeplink.NavigationLinkManager

fun NavigationLinkManager.Companion.handleLinkResult(callback: (Any?) -> Any?, value: Boolean): Any? {
    callback(value)
    return Unit
}
