/*
 * Re-exports theme types, composition locals and the default dimensions under the names the ui2
 * screens use.
 */
package app.ui2

typealias AppTheme = app.theme.AppTheme
/**
 * BannerType and AlertLevel name the same type, so values pass freely between code that uses
 * either name.
 */
typealias BannerType = app.compose2.AlertLevel
typealias AlertLevel = app.compose2.AlertLevel
typealias DrawableResources = app.resources.ContextDrawables

/**
 * This getter returns the theme's local itself, not a copy.
 */
val LocalStoryColors: androidx.compose.runtime.ProvidableCompositionLocal<app.theme.R1SColors> get() = app.theme.LocalAppColors
val LocalR1SDimens: androidx.compose.runtime.ProvidableCompositionLocal<app.theme.Dimens?> get() = app.theme.LocalDimens

@androidx.compose.runtime.Composable
fun defaultR1SDimens(): app.theme.Dimens = app.theme.defaultDimens()

