/*
 * Aliases AppTheme as Theme and forwards two theme helpers: the icon dimensions come from
 * defaultDimens, and HTML text renders through htmlView.
 */
package app.theme

typealias Theme = AppTheme

@androidx.compose.runtime.Composable
fun defaultIconResources(): Dimens = defaultDimens()

/** HTML text in the theme's body style. */
@androidx.compose.runtime.Composable
fun HtmlText(html: String, modifier: androidx.compose.ui.Modifier = androidx.compose.ui.Modifier, isParagraph: Boolean = false) =
    app.search.ui2.htmlView(modifier = modifier, html = html)
