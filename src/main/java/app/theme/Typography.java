package app.theme;

import app.actions2.AppTypography;

import font.FontWeight;

import app.ui2.SpUnits;

import style.TextStyle;

/**
 * Fixed text styles built once when the class loads and shared through static final fields.
 * Nothing here changes after initialization.
 */
public abstract class Typography {
    public static final TextStyle headlineStyle;
    public static final TextStyle titleStyle;
    public static final TextStyle bodyStyle;
    public static final TextStyle bodySmallStyle;
    public static final TextStyle labelStyle;
    public static final TextStyle displayStyle;
    public static final TextStyle headlineSmallStyle;
    public static final TextStyle subtitleStyle;
    public static final TextStyle overlineStyle;
    public static final TextStyle captionStyle;
    public static final TextStyle buttonStyle;
    public static final TextStyle linkStyle;
    public static final TextStyle smallStyle;
    public static final TextStyle largeStyle;
    public static final TextStyle footnoteStyle;

    static {
        // reading the presets makes sure TypographyPresets is initialized first
        AppTypography presets = TypographyPresets.styles;
        FontWeight semiBold = FontWeight.SEMI_BOLD;
        // fontSize and lineHeight are reassigned before every style, so each constructor reads the
        // pair set just above it. Moving a line across blocks changes the style below it. Line
        // height sits a few sp above font size, e.g. 12 over 16 and 16 over 24.
        long fontSize = SpUnits.ofInt(12);
        long lineHeight = SpUnits.ofInt(16);
        headlineStyle = new TextStyle(0L, fontSize, semiBold, 0L, 0, lineHeight, 16646105);
        FontWeight normal = FontWeight.NORMAL;
        fontSize = SpUnits.ofInt(11);
        lineHeight = SpUnits.ofInt(15);
        titleStyle = new TextStyle(0L, fontSize, normal, 0L, 0, lineHeight, 16646105);
        fontSize = SpUnits.ofInt(10);
        lineHeight = SpUnits.ofInt(14);
        bodyStyle = new TextStyle(0L, fontSize, normal, 0L, 0, lineHeight, 16646105);
        fontSize = SpUnits.ofInt(11);
        lineHeight = SpUnits.ofInt(15);
        bodySmallStyle = new TextStyle(0L, fontSize, normal, 0L, 0, lineHeight, 16646105);
        fontSize = SpUnits.ofInt(12);
        lineHeight = SpUnits.ofInt(16);
        labelStyle = new TextStyle(0L, fontSize, normal, 0L, 0, lineHeight, 16646105);
        FontWeight medium = FontWeight.MEDIUM;
        fontSize = SpUnits.ofInt(16);
        lineHeight = SpUnits.ofInt(24);
        displayStyle = new TextStyle(0L, fontSize, medium, 0L, 0, lineHeight, 16646105);
        fontSize = SpUnits.ofInt(15);
        lineHeight = SpUnits.ofInt(20);
        new TextStyle(0L, fontSize, normal, 0L, 0, lineHeight, 16646105);
        fontSize = SpUnits.ofInt(12);
        lineHeight = SpUnits.ofInt(16);
        headlineSmallStyle = new TextStyle(0L, fontSize, semiBold, 0L, 0, lineHeight, 16646105);
        fontSize = SpUnits.ofInt(10);
        lineHeight = SpUnits.ofInt(14);
        subtitleStyle = new TextStyle(0L, fontSize, medium, 0L, 0, lineHeight, 16646105);
        fontSize = SpUnits.ofInt(10);
        lineHeight = SpUnits.ofInt(14);
        new TextStyle(0L, fontSize, normal, 0L, 0, lineHeight, 16646105);
        fontSize = SpUnits.ofInt(10);
        lineHeight = SpUnits.ofInt(14);
        new TextStyle(0L, fontSize, semiBold, 0L, 0, lineHeight, 16646105);
        FontWeight bold = FontWeight.BOLD;
        fontSize = SpUnits.ofInt(20);
        lineHeight = SpUnits.ofInt(26);
        overlineStyle = new TextStyle(0L, fontSize, bold, 0L, 0, lineHeight, 16646105);
        fontSize = SpUnits.ofInt(13);
        lineHeight = SpUnits.ofInt(18);
        captionStyle = new TextStyle(0L, fontSize, normal, 0L, 0, lineHeight, 16646105);
        fontSize = SpUnits.ofInt(16);
        lineHeight = SpUnits.ofInt(22);
        buttonStyle = new TextStyle(0L, fontSize, normal, 0L, 0, lineHeight, 16646105);
        fontSize = SpUnits.ofInt(14);
        lineHeight = SpUnits.ofInt(20);
        // This is the only style in this file with non-zero letter spacing (0.25 sp). Its last
        // argument also differs from that of most styles here.
        long letterSpacing = SpUnits.ofDouble(0.25);
        linkStyle = new TextStyle(0L, fontSize, normal, letterSpacing, 0, lineHeight, 16645977);
        fontSize = SpUnits.ofInt(17);
        lineHeight = SpUnits.ofInt(26);
        // Sizes don't follow the field names: smallStyle is 17 over 26 while largeStyle is 12 over
        // 16. Choose a style by its numbers.
        smallStyle = new TextStyle(0L, fontSize, normal, 0L, 0, lineHeight, 16646105);
        fontSize = SpUnits.ofInt(12);
        lineHeight = SpUnits.ofInt(16);
        largeStyle = new TextStyle(0L, fontSize, bold, 0L, 0, lineHeight, 16646105);
        fontSize = SpUnits.ofInt(11);
        lineHeight = SpUnits.ofInt(15);
        new TextStyle(0L, fontSize, normal, 0L, 0, lineHeight, 16646105);
        fontSize = SpUnits.ofInt(17);
        // footnoteStyle sets no new lineHeight and passes 0L in that position. Its last argument
        // differs from every other style here.
        footnoteStyle = new TextStyle(0L, fontSize, bold, 0L, 0, 0L, 16777177);
    }
}
