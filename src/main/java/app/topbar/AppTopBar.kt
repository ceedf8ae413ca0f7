package app.topbar

import androidx.compose.runtime.Composable
import app.ui.compose3.CardComposable

/** The top bar of a booking form: the title and a back button that runs [args]. */
@Composable
fun AppTopBar(title: String, args: () -> Any?) = CardComposable.ScreenHeader(title, true) { args() }
