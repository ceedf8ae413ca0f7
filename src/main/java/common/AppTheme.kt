/*
 * Makes app.theme.AppTheme reachable as common.AppTheme through a type alias.
 */
package common

typealias AppTheme = app.theme.AppTheme
