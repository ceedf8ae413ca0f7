/*
 * Gives code in this package the app theme's AppTheme under its own package name.
 */
package app.search.ui2

typealias AppTheme = app.theme.AppTheme
