/*
 * Lets code in this package use the app.webview launcher by the same name.
 */
package web

typealias BasicWebViewLauncher = app.webview.BasicWebViewLauncher
