package app.ui2

import androidx.compose.runtime.Composable
import app.auth.nav.NavActionLambda
import app.ui.compose3.CardComposable.ScreenHeader

/** The header bar of the account and settings screens (back button and title), as each screen calls it. */
@Composable
fun CardComposable(title: String, onBack: () -> Unit) = ScreenHeader(title, true, onBack)

@Composable
fun CardComposable(text: String, navActions: NavActionLambda) = ScreenHeader(text, true) { navActions() }

@Composable
fun CardComposable(title: String, enabled: Boolean, onClick: NavActionLambda) = ScreenHeader(title, true) { if (enabled) onClick() }

@Composable
fun CardComposable(title: String, showBackButton: Boolean, onClick: () -> Unit) = ScreenHeader(title, showBackButton, onClick)

/** The main action button of a form screen; selected shows it busy. */
@Composable
fun CardComposable(text: String, enabled: Boolean, selected: Boolean, onClick: () -> Unit, modifier: androidx.compose.ui.Modifier = androidx.compose.ui.Modifier) =
    PrimaryButton(text, onClick, modifier, enabled, isLoading = selected)
