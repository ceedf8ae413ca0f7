package app.theme

import androidx.appcompat.app.AppCompatDelegate
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.rememberComposableLambda

/** The R1SColors palette that [ThemeProviderKt.ThemeProvider] provides. */
val LocalAppColors: ProvidableCompositionLocal<R1SColors>
    get() = ThemeProviderKt.localColorScheme

/** The Dimens that [ThemeProviderKt.ThemeProvider] reads from the dimension resources. */
val LocalDimens: ProvidableCompositionLocal<Dimens?>
    get() = IconResources.iconLoader

/** The theme's dimensions read from the resources, for content outside [AppTheme]. */
@Composable
fun defaultDimens(): Dimens = IconResources.loadIcons()

/** The dimensions in effect where no provider set them. */
@Composable
fun loadedIconResources(): Dimens = defaultDimens()

// the other names the screens use for the same palette, dimensions and types
val LocalR1SColors: ProvidableCompositionLocal<R1SColors> get() = LocalAppColors
val LocalColors: ProvidableCompositionLocal<R1SColors> get() = LocalAppColors
val LocalThemeProvider: ProvidableCompositionLocal<R1SColors> get() = LocalAppColors
val LocalAppDimens: ProvidableCompositionLocal<Dimens?> get() = LocalDimens
val LocalDimensions: ProvidableCompositionLocal<Dimens?> get() = LocalDimens
val LocalIconResources: ProvidableCompositionLocal<Dimens?> get() = LocalDimens
val LocalResources: ProvidableCompositionLocal<Dimens?> get() = LocalDimens

@Composable
fun defaultAppDimens(): Dimens = defaultDimens()

@Composable
fun defaultDimensions(): Dimens = defaultDimens()

typealias AppColors = R1SColors
typealias R1STheme = AppTheme
typealias AppPalette = AccentColors
typealias AppTypography = Typography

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

    @Composable
    @ReadOnlyComposable
    fun colors(): R1SColors = LocalAppColors.current

    fun colors(composer: Composer): R1SColors = composer.consume(LocalAppColors)

    @Composable
    fun dimens(): Dimens = dimens

    fun dimens(composer: Composer): Dimens? = composer.consume(LocalDimens)

    @Composable
    @ReadOnlyComposable
    fun get(): R1SColors = LocalAppColors.current

    /** The night mode of the app, one of AppCompatDelegate's MODE_NIGHT_ values. */
    @JvmStatic
    fun getMode(): Int = AppCompatDelegate.getDefaultNightMode()

    @JvmStatic
    fun setMode(mode: Int) = AppCompatDelegate.setDefaultNightMode(mode)

    val mode: Int @JvmName("mode") get() = getMode()
    val nightMode: Int get() = getMode()
    val currentMode: Int get() = getMode()
    val currentTheme: Int get() = getMode()
    val themeId: Int get() = getMode()
    val THEME: Int @JvmName("theme") get() = getMode()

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

/** The theme under the name that many screens import: its locals, palette and entry point. */
object ThemeProvider {
    val colorTokensV2: R1SColors
        @Composable @ReadOnlyComposable get() = LocalAppColors.current

    val dimensTokensV2: Dimens
        @Composable get() = AppTheme.dimens

    @JvmField
    val typography: ProvidableCompositionLocal<R1SColors> = ThemeProviderKt.localColorScheme

    @JvmField
    val LocalR1SColors: ProvidableCompositionLocal<R1SColors> = ThemeProviderKt.localColorScheme

    @JvmField
    val LocalColors: ProvidableCompositionLocal<R1SColors> = ThemeProviderKt.localColorScheme

    @JvmField
    val localColors: ProvidableCompositionLocal<R1SColors> = ThemeProviderKt.localColorScheme

    @JvmField
    val colorsKey: ProvidableCompositionLocal<R1SColors> = ThemeProviderKt.localColorScheme

    val colors: R1SColors
        @Composable @ReadOnlyComposable get() = LocalAppColors.current

    val dimens: Dimens
        @Composable get() = AppTheme.dimens

    @Composable
    fun applyTheme(darkTheme: Boolean = isSystemInDarkTheme(), content: @Composable () -> Unit) = AppTheme(darkTheme, content)

    @JvmStatic
    fun applyTheme(darkTheme: Boolean, content: ComposableLambda, composer: Composer, changed: Int, defaultMask: Int) =
        ThemeProviderKt.ThemeProvider(darkTheme, content, composer, changed, defaultMask)

    @JvmStatic
    fun theme(darkTheme: Boolean, content: ComposableLambda, composer: Composer, changed: Int, defaultMask: Int) =
        ThemeProviderKt.ThemeProvider(darkTheme, content, composer, changed, defaultMask)
}

/** The palette and dimensions under the name that some screens read. */
object ThemeTokens {
    val localColors: ProvidableCompositionLocal<R1SColors> get() = LocalAppColors

    @Composable
    @ReadOnlyComposable
    fun colors(): R1SColors = LocalAppColors.current

    @Composable
    fun dimens(): Dimens = AppTheme.dimens
}

/** The single text styles of [app.theme.Typography] as one value. */
object TypographyStyles {
    val headlineStyle get() = app.theme.Typography.headlineStyle
    val titleStyle get() = app.theme.Typography.titleStyle
    val bodyStyle get() = app.theme.Typography.bodyStyle
    val bodySmallStyle get() = app.theme.Typography.bodySmallStyle
    val labelStyle get() = app.theme.Typography.labelStyle
    val displayStyle get() = app.theme.Typography.displayStyle
    val headlineSmallStyle get() = app.theme.Typography.headlineSmallStyle
    val subtitleStyle get() = app.theme.Typography.subtitleStyle
    val overlineStyle get() = app.theme.Typography.overlineStyle
    val captionStyle get() = app.theme.Typography.captionStyle
    val buttonStyle get() = app.theme.Typography.buttonStyle
    val linkStyle get() = app.theme.Typography.linkStyle
    val smallStyle get() = app.theme.Typography.smallStyle
    val largeStyle get() = app.theme.Typography.largeStyle
    val footnoteStyle get() = app.theme.Typography.footnoteStyle
}

val typography: TypographyStyles get() = TypographyStyles

val bodyTextStyle get() = app.theme.Typography.bodyStyle
