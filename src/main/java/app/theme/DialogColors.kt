package app.theme

import androidx.compose.runtime.ProvidableCompositionLocal

/** The palette that dialogs draw with: the app's palette. */
val LocalDialogColors: ProvidableCompositionLocal<R1SColors> get() = LocalAppColors
