package app.theme

import androidx.appcompat.app.AppCompatDelegate
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.internal.rememberComposableLambda

/** The R1SColors palette that [ThemeProviderKt.ThemeProvider] provides. */
val LocalAppColors: ProvidableCompositionLocal<R1SColors>
    get() = ThemeProviderKt.localColorScheme

/** The Dimens that [ThemeProviderKt.ThemeProvider] reads from the dimension resources. */
val LocalDimens: ProvidableCompositionLocal<Dimens>
    get() = IconResources.iconLoader

/** The theme's dimensions read from the resources, for content outside [AppTheme]. */
@Composable
fun defaultDimens(): Dimens = IconResources.loadIcons(currentComposer)

/**
 * The app's Compose theme as Kotlin code reads it: the palette, dimensions and type of the
 * surrounding [ThemeProviderKt.ThemeProvider], and the appearance mode of the app.
 */
object AppTheme {
    val colors: R1SColors
        @Composable @ReadOnlyComposable get() = LocalAppColors.current

    val dimens: Dimens
        @Composable get() = LocalDimens.current ?: defaultDimens()

    val typography: Typography
        get() = TypographyPresets.styles

    /** The night mode of the app, one of AppCompatDelegate's MODE_NIGHT_ values. */
    @JvmStatic
    var mode: Int
        get() = AppCompatDelegate.getDefaultNightMode()
        set(value) = AppCompatDelegate.setDefaultNightMode(value)

    /** Composes [content] inside the app theme, dark or light as [darkTheme] says. */
    @Composable
    operator fun invoke(darkTheme: Boolean = isSystemInDarkTheme(), content: @Composable () -> Unit) {
        ThemeProviderKt.ThemeProvider(
            darkTheme,
            rememberComposableLambda(-1242139446, true, content),
            currentComposer, 0, 0,
        )
    }
}
