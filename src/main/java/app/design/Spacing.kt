package app.design

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ProvidableCompositionLocal
import app.theme.Dimens

// The theme's dimensions under the names that the form screens read.
val LocalSpacing: ProvidableCompositionLocal<Dimens?> get() = app.theme.LocalDimens

@Composable
fun defaultSpacing(): Dimens = app.theme.defaultDimens()
