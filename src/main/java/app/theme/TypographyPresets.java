/*
 * Builds the one material3 Typography used by the theme and publishes it as styles, along with
 * cardTitleStyle, which reuses app.theme.Typography.titleStyle. Each style comes from
 * ComposeValues.textStyle with a weight, a size, a line height and a letter spacing. The static
 * block then hands all of them to the Typography constructor. ThemedContent passes styles to
 * MaterialTheme, and app.theme.Typography reads it during its own initialization.
 */
package app.theme;

import androidx.compose.material3.Typography;

import androidx.compose.ui.text.font.FontWeight;

import app.ui2.SpUnits;

import androidx.compose.ui.text.TextStyle;

/**
 * Builds the shared Typography once at class load. It holds fifteen styles in five groups
 * (display, headline, title, body, label), each in large, medium and small. Weight falls by group:
 * display is bold, headline, title and label are semi-bold, and body is normal.
 */
public abstract class TypographyPresets {
    public static final Typography styles;
    /**
     * Reading app.theme.Typography.titleStyle here starts that class's static initialization if it
     * has not run yet, and that initializer reads styles back from this class, so the two classes
     * initialize each other. This field is assigned before the static block below runs.
     */
    public static final TextStyle cardTitleStyle = app.theme.Typography.titleStyle;

    static {
        FontWeight bold = FontWeight.Companion.getBold();
        // Line height runs a little above font size: display is 57/64, 45/52 and 36/44, headline
        // is 32/40, 28/36 and 24/32, and title is 22/28, 16/24 and 14/20.
        long fontSize = SpUnits.ofInt(57);
        long lineHeight = SpUnits.ofInt(64);
        // Display large is the only preset with negative letter spacing. Zero spacing is written
        // as SpUnits.ofInt(0) and fractional spacing as SpUnits.ofDouble.
        long letterSpacing = SpUnits.ofDouble(-0.25);
        TextStyle displayLarge = ComposeValues.textStyle(0L, fontSize, bold, letterSpacing, 0, lineHeight, 16645977);
        fontSize = SpUnits.ofInt(45);
        lineHeight = SpUnits.ofInt(52);
        letterSpacing = SpUnits.ofInt(0);
        TextStyle displayMedium = ComposeValues.textStyle(0L, fontSize, bold, letterSpacing, 0, lineHeight, 16645977);
        fontSize = SpUnits.ofInt(36);
        lineHeight = SpUnits.ofInt(44);
        letterSpacing = SpUnits.ofInt(0);
        TextStyle displaySmall = ComposeValues.textStyle(0L, fontSize, bold, letterSpacing, 0, lineHeight, 16645977);
        FontWeight semiBold = FontWeight.Companion.getSemiBold();
        fontSize = SpUnits.ofInt(32);
        lineHeight = SpUnits.ofInt(40);
        letterSpacing = SpUnits.ofInt(0);
        TextStyle headlineLarge = ComposeValues.textStyle(0L, fontSize, semiBold, letterSpacing, 0, lineHeight, 16645977);
        fontSize = SpUnits.ofInt(28);
        lineHeight = SpUnits.ofInt(36);
        letterSpacing = SpUnits.ofInt(0);
        TextStyle headlineMedium = ComposeValues.textStyle(0L, fontSize, semiBold, letterSpacing, 0, lineHeight, 16645977);
        fontSize = SpUnits.ofInt(24);
        lineHeight = SpUnits.ofInt(32);
        letterSpacing = SpUnits.ofInt(0);
        TextStyle headlineSmall = ComposeValues.textStyle(0L, fontSize, semiBold, letterSpacing, 0, lineHeight, 16645977);
        fontSize = SpUnits.ofInt(22);
        lineHeight = SpUnits.ofInt(28);
        letterSpacing = SpUnits.ofInt(0);
        TextStyle titleLarge = ComposeValues.textStyle(0L, fontSize, semiBold, letterSpacing, 0, lineHeight, 16645977);
        fontSize = SpUnits.ofInt(16);
        lineHeight = SpUnits.ofInt(24);
        letterSpacing = SpUnits.ofDouble(0.15);
        TextStyle titleMedium = ComposeValues.textStyle(0L, fontSize, semiBold, letterSpacing, 0, lineHeight, 16645977);
        fontSize = SpUnits.ofInt(14);
        lineHeight = SpUnits.ofInt(20);
        letterSpacing = SpUnits.ofDouble(0.1);
        TextStyle titleSmall = ComposeValues.textStyle(0L, fontSize, semiBold, letterSpacing, 0, lineHeight, 16645977);
        FontWeight normal = FontWeight.Companion.getNormal();
        fontSize = SpUnits.ofInt(16);
        lineHeight = SpUnits.ofInt(24);
        letterSpacing = SpUnits.ofDouble(0.5);
        // The body presets share size and line height with titleMedium (16/24), titleSmall (14/20)
        // and labelMedium (12/16). They differ from those only in weight and letter spacing.
        TextStyle bodyLarge = ComposeValues.textStyle(0L, fontSize, normal, letterSpacing, 0, lineHeight, 16645977);
        fontSize = SpUnits.ofInt(14);
        lineHeight = SpUnits.ofInt(20);
        letterSpacing = SpUnits.ofDouble(0.25);
        TextStyle bodyMedium = ComposeValues.textStyle(0L, fontSize, normal, letterSpacing, 0, lineHeight, 16645977);
        fontSize = SpUnits.ofInt(12);
        lineHeight = SpUnits.ofInt(16);
        letterSpacing = SpUnits.ofDouble(0.4);
        TextStyle bodySmall = ComposeValues.textStyle(0L, fontSize, normal, letterSpacing, 0, lineHeight, 16645977);
        fontSize = SpUnits.ofInt(14);
        lineHeight = SpUnits.ofInt(20);
        letterSpacing = SpUnits.ofDouble(0.1);
        TextStyle labelLarge = ComposeValues.textStyle(0L, fontSize, semiBold, letterSpacing, 0, lineHeight, 16645977);
        fontSize = SpUnits.ofInt(12);
        lineHeight = SpUnits.ofInt(16);
        letterSpacing = SpUnits.ofDouble(0.5);
        TextStyle labelMedium = ComposeValues.textStyle(0L, fontSize, semiBold, letterSpacing, 0, lineHeight, 16645977);
        // labelSmall keeps a line height of 16 at size 11, the same line height labelMedium uses
        // at size 12.
        fontSize = SpUnits.ofInt(11);
        lineHeight = SpUnits.ofInt(16);
        letterSpacing = SpUnits.ofDouble(0.5);
        TextStyle labelSmall = ComposeValues.textStyle(0L, fontSize, semiBold, letterSpacing, 0, lineHeight, 16645977);
        // Typography takes all fifteen styles by position, so this argument order must match
        // its constructor exactly. Every argument is a TextStyle, so a swap still compiles and
        // silently puts the wrong style in a slot.
        styles = new Typography(displayLarge, displayMedium, displaySmall, headlineLarge, headlineMedium,
                headlineSmall, titleLarge, titleMedium, titleSmall, bodyLarge, bodyMedium, bodySmall, labelLarge,
                labelMedium, labelSmall);
    }
}
