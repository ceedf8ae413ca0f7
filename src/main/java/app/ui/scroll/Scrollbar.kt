package app.ui.scroll

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/** The scroll position of a scrolling column. */
@Composable
fun rememberScrollbarState(): ScrollState = rememberScrollState()

/** Lets the content scroll vertically with [state]. */
fun Modifier.verticalScrollbar(state: ScrollState): Modifier = verticalScroll(state)
