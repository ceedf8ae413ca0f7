/*
 * Gives this package the app.webview launcher under the same simple name.
 */
package webview

typealias BasicWebViewLauncher = app.webview.BasicWebViewLauncher
