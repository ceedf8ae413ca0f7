/*
 * Three names in app.web for the app.webview page launcher.
 */
package app.web

typealias BasicWebViewLauncher = app.webview.BasicWebViewLauncher

typealias WebViewLauncher = app.webview.BasicWebViewLauncher

typealias WebPageStarter = app.webview.BasicWebViewLauncher
