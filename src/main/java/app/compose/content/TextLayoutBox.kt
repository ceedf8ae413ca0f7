package app.compose.content

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/** Lays [content] out in a box sized by [modifier]. */
@Composable
fun SubcomposeTextLayout(modifier: Modifier, content: @Composable () -> Unit) = Box(modifier) { content() }
