/*
 * Turns flat argument lists into Compose theme values, a TextStyle and light or dark Material 3
 * color schemes, so Java code can build them without Kotlin named or default arguments; the
 * file-level JvmName makes all three static methods of ComposeValues. In textStyle each masked
 * argument becomes Unspecified, null or the default alignment, so mask 0x82 (bits 1 and 7) drops
 * fontSize and letterSpacing and keeps the rest. The Int textAlign is compared with each
 * TextAlign's hashCode, which for this value class is its wrapped Int. An Int that matches none
 * falls back to TextStyle.Default.textAlign.
 */
@file:JvmName("ComposeValues")

package app.theme

import androidx.compose.material3.ColorScheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.TextUnit

/**
 * A text style for Java callers, which pass colors and sizes as packed Longs. A set bit of [mask]
 * leaves that argument at its default, as the parameter order of [TextStyle] numbers them:
 * bit 0 color, 1 fontSize, 2 fontWeight, 7 letterSpacing, 15 textAlign, 17 lineHeight.
 */
@JvmName("textStyle")
fun textStyle(
    color: Color,
    fontSize: TextUnit,
    fontWeight: FontWeight?,
    letterSpacing: TextUnit,
    textAlign: Int,
    lineHeight: TextUnit,
    mask: Int,
): TextStyle = TextStyle(
    color = if (mask and 1 != 0) Color.Unspecified else color,
    fontSize = if (mask and 2 != 0) TextUnit.Unspecified else fontSize,
    fontWeight = if (mask and 4 != 0) null else fontWeight,
    letterSpacing = if (mask and 0x80 != 0) TextUnit.Unspecified else letterSpacing,
    textAlign = if (mask and 0x8000 != 0) TextStyle.Default.textAlign else
        (TextAlign.values().firstOrNull { it.hashCode() == textAlign } ?: TextStyle.Default.textAlign),
    lineHeight = if (mask and 0x20000 != 0) TextUnit.Unspecified else lineHeight,
)

/**
 * Passes its 28 colors by position to lightColorScheme, so this parameter list must keep the
 * library's parameter order. Swapping two Colors would still compile and would silently give each
 * one the other's role. Any parameters that lightColorScheme declares after outlineVariant keep
 * their library defaults.
 */
@JvmName("lightScheme")
fun lightScheme(
    primary: Color, onPrimary: Color, primaryContainer: Color, onPrimaryContainer: Color, inversePrimary: Color,
    secondary: Color, onSecondary: Color, secondaryContainer: Color, onSecondaryContainer: Color,
    tertiary: Color, onTertiary: Color, tertiaryContainer: Color, onTertiaryContainer: Color,
    background: Color, onBackground: Color, surface: Color, onSurface: Color, surfaceVariant: Color,
    onSurfaceVariant: Color, surfaceTint: Color, inverseSurface: Color, inverseOnSurface: Color,
    error: Color, onError: Color, errorContainer: Color, onErrorContainer: Color, outline: Color,
    outlineVariant: Color,
): ColorScheme = lightColorScheme(
    primary, onPrimary, primaryContainer, onPrimaryContainer, inversePrimary,
    secondary, onSecondary, secondaryContainer, onSecondaryContainer,
    tertiary, onTertiary, tertiaryContainer, onTertiaryContainer,
    background, onBackground, surface, onSurface, surfaceVariant,
    onSurfaceVariant, surfaceTint, inverseSurface, inverseOnSurface,
    error, onError, errorContainer, onErrorContainer, outline, outlineVariant,
)

/**
 * Hands its colors to darkColorScheme by position in the same way as lightScheme, so the two lists
 * must change together. Roles left out take the dark defaults rather than the light ones.
 */
@JvmName("darkScheme")
fun darkScheme(
    primary: Color, onPrimary: Color, primaryContainer: Color, onPrimaryContainer: Color, inversePrimary: Color,
    secondary: Color, onSecondary: Color, secondaryContainer: Color, onSecondaryContainer: Color,
    tertiary: Color, onTertiary: Color, tertiaryContainer: Color, onTertiaryContainer: Color,
    background: Color, onBackground: Color, surface: Color, onSurface: Color, surfaceVariant: Color,
    onSurfaceVariant: Color, surfaceTint: Color, inverseSurface: Color, inverseOnSurface: Color,
    error: Color, onError: Color, errorContainer: Color, onErrorContainer: Color, outline: Color,
    outlineVariant: Color,
): ColorScheme = darkColorScheme(
    primary, onPrimary, primaryContainer, onPrimaryContainer, inversePrimary,
    secondary, onSecondary, secondaryContainer, onSecondaryContainer,
    tertiary, onTertiary, tertiaryContainer, onTertiaryContainer,
    background, onBackground, surface, onSurface, surfaceVariant,
    onSurfaceVariant, surfaceTint, inverseSurface, inverseOnSurface,
    error, onError, errorContainer, onErrorContainer, outline, outlineVariant,
)
