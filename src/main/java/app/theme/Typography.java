/*
 * Builds fifteen extra TextStyles once at class load, kept apart from the material3 Typography,
 * and exposes them as public static finals, plus three aliases. Each style comes from
 * ComposeValues.textStyle, given a weight and SpUnits values for size and line height. Because
 * this class is itself named Typography, the material3 type has to be written out in full inside
 * it.
 */
package app.theme;


import androidx.compose.ui.text.font.FontWeight;

import app.ui2.SpUnits;

import androidx.compose.ui.text.TextStyle;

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
        androidx.compose.material3.Typography presets = TypographyPresets.styles;
        // fontSize and lineHeight are reused locals. Each pair is reset just before the call that
        // reads it, so reordering these statements can hand a style the sizes of the style before
        // it.
        FontWeight semiBold = FontWeight.Companion.getSemiBold();
        long fontSize = SpUnits.ofInt(12);
        long lineHeight = SpUnits.ofInt(16);
        // headlineStyle is semi-bold at size 12 with line height 16. labelStyle below has the same
        // sizes at normal weight, and headlineSmallStyle passes exactly the same arguments as this
        // call.
        headlineStyle = ComposeValues.textStyle(0L, fontSize, semiBold, 0L, 0, lineHeight, 16646105);
        FontWeight normal = FontWeight.Companion.getNormal();
        fontSize = SpUnits.ofInt(11);
        lineHeight = SpUnits.ofInt(15);
        titleStyle = ComposeValues.textStyle(0L, fontSize, normal, 0L, 0, lineHeight, 16646105);
        fontSize = SpUnits.ofInt(10);
        lineHeight = SpUnits.ofInt(14);
        bodyStyle = ComposeValues.textStyle(0L, fontSize, normal, 0L, 0, lineHeight, 16646105);
        fontSize = SpUnits.ofInt(11);
        lineHeight = SpUnits.ofInt(15);
        bodySmallStyle = ComposeValues.textStyle(0L, fontSize, normal, 0L, 0, lineHeight, 16646105);
        fontSize = SpUnits.ofInt(12);
        lineHeight = SpUnits.ofInt(16);
        labelStyle = ComposeValues.textStyle(0L, fontSize, normal, 0L, 0, lineHeight, 16646105);
        FontWeight medium = FontWeight.Companion.getMedium();
        fontSize = SpUnits.ofInt(16);
        lineHeight = SpUnits.ofInt(24);
        displayStyle = ComposeValues.textStyle(0L, fontSize, medium, 0L, 0, lineHeight, 16646105);
        fontSize = SpUnits.ofInt(15);
        lineHeight = SpUnits.ofInt(20);
        ComposeValues.textStyle(0L, fontSize, normal, 0L, 0, lineHeight, 16646105);
        fontSize = SpUnits.ofInt(12);
        lineHeight = SpUnits.ofInt(16);
        headlineSmallStyle = ComposeValues.textStyle(0L, fontSize, semiBold, 0L, 0, lineHeight, 16646105);
        fontSize = SpUnits.ofInt(10);
        lineHeight = SpUnits.ofInt(14);
        subtitleStyle = ComposeValues.textStyle(0L, fontSize, medium, 0L, 0, lineHeight, 16646105);
        fontSize = SpUnits.ofInt(10);
        lineHeight = SpUnits.ofInt(14);
        ComposeValues.textStyle(0L, fontSize, normal, 0L, 0, lineHeight, 16646105);
        fontSize = SpUnits.ofInt(10);
        lineHeight = SpUnits.ofInt(14);
        ComposeValues.textStyle(0L, fontSize, semiBold, 0L, 0, lineHeight, 16646105);
        FontWeight bold = FontWeight.Companion.getBold();
        fontSize = SpUnits.ofInt(20);
        lineHeight = SpUnits.ofInt(26);
        overlineStyle = ComposeValues.textStyle(0L, fontSize, bold, 0L, 0, lineHeight, 16646105);
        fontSize = SpUnits.ofInt(13);
        lineHeight = SpUnits.ofInt(18);
        captionStyle = ComposeValues.textStyle(0L, fontSize, normal, 0L, 0, lineHeight, 16646105);
        fontSize = SpUnits.ofInt(16);
        lineHeight = SpUnits.ofInt(22);
        buttonStyle = ComposeValues.textStyle(0L, fontSize, normal, 0L, 0, lineHeight, 16646105);
        fontSize = SpUnits.ofInt(14);
        lineHeight = SpUnits.ofInt(20);
        long letterSpacing = SpUnits.ofDouble(0.25);
        // Unlike its neighbours, linkStyle passes a letter spacing of SpUnits.ofDouble(0.25) and a
        // different final argument to textStyle.
        linkStyle = ComposeValues.textStyle(0L, fontSize, normal, letterSpacing, 0, lineHeight, 16645977);
        fontSize = SpUnits.ofInt(17);
        lineHeight = SpUnits.ofInt(26);
        smallStyle = ComposeValues.textStyle(0L, fontSize, normal, 0L, 0, lineHeight, 16646105);
        fontSize = SpUnits.ofInt(12);
        lineHeight = SpUnits.ofInt(16);
        largeStyle = ComposeValues.textStyle(0L, fontSize, bold, 0L, 0, lineHeight, 16646105);
        fontSize = SpUnits.ofInt(11);
        lineHeight = SpUnits.ofInt(15);
        ComposeValues.textStyle(0L, fontSize, normal, 0L, 0, lineHeight, 16646105);
        fontSize = SpUnits.ofInt(17);
        // footnoteStyle sets only size 17 and bold weight. It passes 0L where the other calls pass
        // a line height, together with its own final argument, so the line height depends on how
        // textStyle treats 0L.
        footnoteStyle = ComposeValues.textStyle(0L, fontSize, bold, 0L, 0, 0L, 16777177);
    }

    /**
     * These three aliases must stay below the static block. Static initializers run in source
     * order, and the block is where captionStyle, titleStyle and bodyStyle get their values.
     */
    public static final TextStyle caption = captionStyle;
    public static final TextStyle title = titleStyle;
    public static final TextStyle body = bodyStyle;
}
