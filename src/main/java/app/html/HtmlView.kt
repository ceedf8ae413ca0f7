/*
 * Forwards html and modifier to app.search.ui2.htmlView, naming each argument.
 */
package app.html

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Composable
fun htmlView(html: String, modifier: Modifier = Modifier) = app.search.ui2.htmlView(modifier = modifier, html = html)
