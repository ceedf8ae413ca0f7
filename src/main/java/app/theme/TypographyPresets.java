package app.theme;

import app.actions2.AppTypography;

import font.FontWeight;

import app.ui2.SpUnits;

import style.TextStyle;

/**
 * Builds the shared AppTypography once at class load. It holds fifteen styles in five groups
 * (display, headline, title, body, label), each in large, medium and small. Weight falls by group:
 * display is bold, headline, title and label are semi-bold, and body is normal.
 */
public abstract class TypographyPresets {
    public static final AppTypography styles;

    static {
        FontWeight bold = FontWeight.BOLD;
        long fontSize = SpUnits.ofInt(57);
        long lineHeight = SpUnits.ofInt(64);
        long letterSpacing = SpUnits.ofDouble(-0.25);
        TextStyle displayLarge = new TextStyle(0L, fontSize, bold, letterSpacing, 0, lineHeight, 16645977);
        fontSize = SpUnits.ofInt(45);
        lineHeight = SpUnits.ofInt(52);
        // letterSpacing is reset to 0 explicitly because the local carries over between styles.
        // Dropping this line would give displayMedium the -0.25 sp from displayLarge. The same
        // holds for every later reset.
        letterSpacing = SpUnits.ofInt(0);
        TextStyle displayMedium = new TextStyle(0L, fontSize, bold, letterSpacing, 0, lineHeight, 16645977);
        fontSize = SpUnits.ofInt(36);
        lineHeight = SpUnits.ofInt(44);
        letterSpacing = SpUnits.ofInt(0);
        TextStyle displaySmall = new TextStyle(0L, fontSize, bold, letterSpacing, 0, lineHeight, 16645977);
        FontWeight semiBold = FontWeight.SEMI_BOLD;
        fontSize = SpUnits.ofInt(32);
        lineHeight = SpUnits.ofInt(40);
        letterSpacing = SpUnits.ofInt(0);
        TextStyle headlineLarge = new TextStyle(0L, fontSize, semiBold, letterSpacing, 0, lineHeight, 16645977);
        fontSize = SpUnits.ofInt(28);
        lineHeight = SpUnits.ofInt(36);
        letterSpacing = SpUnits.ofInt(0);
        TextStyle headlineMedium = new TextStyle(0L, fontSize, semiBold, letterSpacing, 0, lineHeight, 16645977);
        fontSize = SpUnits.ofInt(24);
        lineHeight = SpUnits.ofInt(32);
        letterSpacing = SpUnits.ofInt(0);
        TextStyle headlineSmall = new TextStyle(0L, fontSize, semiBold, letterSpacing, 0, lineHeight, 16645977);
        fontSize = SpUnits.ofInt(22);
        lineHeight = SpUnits.ofInt(28);
        letterSpacing = SpUnits.ofInt(0);
        TextStyle titleLarge = new TextStyle(0L, fontSize, semiBold, letterSpacing, 0, lineHeight, 16645977);
        fontSize = SpUnits.ofInt(16);
        lineHeight = SpUnits.ofInt(24);
        letterSpacing = SpUnits.ofDouble(0.15);
        TextStyle titleMedium = new TextStyle(0L, fontSize, semiBold, letterSpacing, 0, lineHeight, 16645977);
        fontSize = SpUnits.ofInt(14);
        lineHeight = SpUnits.ofInt(20);
        letterSpacing = SpUnits.ofDouble(0.1);
        TextStyle titleSmall = new TextStyle(0L, fontSize, semiBold, letterSpacing, 0, lineHeight, 16645977);
        FontWeight normal = FontWeight.NORMAL;
        fontSize = SpUnits.ofInt(16);
        lineHeight = SpUnits.ofInt(24);
        letterSpacing = SpUnits.ofDouble(0.5);
        TextStyle bodyLarge = new TextStyle(0L, fontSize, normal, letterSpacing, 0, lineHeight, 16645977);
        fontSize = SpUnits.ofInt(14);
        lineHeight = SpUnits.ofInt(20);
        letterSpacing = SpUnits.ofDouble(0.25);
        TextStyle bodyMedium = new TextStyle(0L, fontSize, normal, letterSpacing, 0, lineHeight, 16645977);
        fontSize = SpUnits.ofInt(12);
        lineHeight = SpUnits.ofInt(16);
        letterSpacing = SpUnits.ofDouble(0.4);
        TextStyle bodySmall = new TextStyle(0L, fontSize, normal, letterSpacing, 0, lineHeight, 16645977);
        fontSize = SpUnits.ofInt(14);
        lineHeight = SpUnits.ofInt(20);
        letterSpacing = SpUnits.ofDouble(0.1);
        TextStyle labelLarge = new TextStyle(0L, fontSize, semiBold, letterSpacing, 0, lineHeight, 16645977);
        fontSize = SpUnits.ofInt(12);
        lineHeight = SpUnits.ofInt(16);
        letterSpacing = SpUnits.ofDouble(0.5);
        TextStyle labelMedium = new TextStyle(0L, fontSize, semiBold, letterSpacing, 0, lineHeight, 16645977);
        fontSize = SpUnits.ofInt(11);
        lineHeight = SpUnits.ofInt(16);
        letterSpacing = SpUnits.ofDouble(0.5);
        TextStyle labelSmall = new TextStyle(0L, fontSize, semiBold, letterSpacing, 0, lineHeight, 16645977);
        // AppTypography takes all fifteen styles by position, so this argument order must match
        // its constructor exactly. Every argument is a TextStyle, so a swap still compiles and
        // silently puts the wrong style in a slot.
        styles = new AppTypography(displayLarge, displayMedium, displaySmall, headlineLarge, headlineMedium,
                headlineSmall, titleLarge, titleMedium, titleSmall, bodyLarge, bodyMedium, bodySmall, labelLarge,
                labelMedium, labelSmall);
    }
}
