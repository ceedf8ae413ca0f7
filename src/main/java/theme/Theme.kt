package theme

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ProvidableCompositionLocal
import app.theme.Dimens
import app.theme.R1SColors

// The app theme (package app.theme) under the names that some screens import from here.
typealias AppTheme = app.theme.AppTheme
typealias AppColors = R1SColors

val LocalAppColors: ProvidableCompositionLocal<R1SColors> get() = app.theme.LocalAppColors
val LocalColors: ProvidableCompositionLocal<R1SColors> get() = app.theme.LocalAppColors
val LocalDimens: ProvidableCompositionLocal<Dimens?> get() = app.theme.LocalDimens
val LocalDimensions: ProvidableCompositionLocal<Dimens?> get() = app.theme.LocalDimens
val LocalAppDimensions: ProvidableCompositionLocal<Dimens?> get() = app.theme.LocalDimens

@Composable
fun defaultDimens(): Dimens = app.theme.defaultDimens()

@Composable
fun defaultDimensions(): Dimens = app.theme.defaultDimens()

@Composable
fun defaultAppDimensions(): Dimens = app.theme.defaultDimens()

@Composable
fun applyTheme(darkTheme: Boolean, content: @Composable () -> Unit) = app.theme.AppTheme(darkTheme, content)

/** The label above a form field; a required field is marked with an asterisk. */
@Composable
fun FieldLabel(text: String, isRequired: Boolean = false) = androidx.compose.material3.Text(
    text = if (isRequired) "$text *" else text,
    color = app.theme.LocalAppColors.current.text01,
    fontSize = androidx.compose.ui.unit.TextUnit(14f, androidx.compose.ui.unit.TextUnitType.Sp),
)
