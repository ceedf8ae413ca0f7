package app.components

import androidx.compose.runtime.Composable
import app.ui.compose3.CardComposable

/** The header bar with the screen title and, when [showBackButton], a back button. */
@Composable
fun ScreenHeader(title: String, showBackButton: Boolean = true, onBackClick: () -> Unit = {}) =
    CardComposable.ScreenHeader(title, showBackButton, onBackClick)
