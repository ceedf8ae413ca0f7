package app.scroll

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/** The scroll position of a form's content. */
@Composable
fun rememberContentScrollState(): ScrollState = rememberScrollState()

/** Lets a form's content scroll vertically with [state]. */
fun Modifier.scrollableContent(state: ScrollState): Modifier = verticalScroll(state)

/** The scroll position of a form. */
@Composable
fun rememberFormScrollState(): ScrollState = rememberScrollState()

/** Lets a form scroll vertically with [state]. */
fun Modifier.formScroll(state: ScrollState): Modifier = verticalScroll(state)
