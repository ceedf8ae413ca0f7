/*
 * Declares twenty-one public static final a_2 constants and builds them all once in the static
 * initializer. Each is made from the same-named content field of
 * ComposableSingletons$ThemeTokensKt and its own int, so first use of any constant also loads that
 * singleton class.
 */
package app.search.filters;

import M0.a_2;

/**
 * Abstract with only static members, so the constants are reached through the class name and no
 * instance is created here.
 */
public abstract class ThemeTokens {
    public static final a_2 backgroundKey;
    public static final a_2 elevationKey;
    public static final a_2 errorKey;
    public static final a_2 onPrimaryKey;
    public static final a_2 onSurfaceKey;
    public static final a_2 outlineKey;
    public static final a_2 primaryKey;
    public static final a_2 secondaryKey;
    public static final a_2 shapeLargeKey;
    public static final a_2 shapeMediumKey;
    public static final a_2 shapeSmallKey;
    public static final a_2 spacingKey;
    public static final a_2 surfaceKey;
    public static final a_2 tertiaryKey;
    public static final a_2 typeBodyKey;
    public static final a_2 typeCaptionKey;
    public static final a_2 typeDisplayKey;
    public static final a_2 typeHeadlineKey;
    public static final a_2 typeLabelKey;
    public static final a_2 typeOverlineKey;
    public static final a_2 typeTitleKey;

    static {
        // Assignment order differs from declaration order; no value here depends on another, so
        // the order does not change any result. A final field left out of this block would not
        // compile.
        primaryKey = new a_2(ComposableSingletons$ThemeTokensKt.primaryContent, 1711033841, false);
        secondaryKey = new a_2(ComposableSingletons$ThemeTokensKt.secondaryContent, 1118948271, false);
        tertiaryKey = new a_2(ComposableSingletons$ThemeTokensKt.tertiaryContent, 822905486, false);
        surfaceKey = new a_2(ComposableSingletons$ThemeTokensKt.surfaceContent, 230819916, false);
        backgroundKey = new a_2(ComposableSingletons$ThemeTokensKt.backgroundContent, -361265654, false);
        errorKey = new a_2(ComposableSingletons$ThemeTokensKt.errorContent, 1213116015, false);
        outlineKey = new a_2(ComposableSingletons$ThemeTokensKt.outlineContent, 917073230, false);
        onPrimaryKey = new a_2(ComposableSingletons$ThemeTokensKt.onPrimaryContent, 324987660, false);
        onSurfaceKey = new a_2(ComposableSingletons$ThemeTokensKt.onSurfaceContent, -267097910, false);
        shapeSmallKey = new a_2(ComposableSingletons$ThemeTokensKt.shapeSmallContent, -859183480, false);
        shapeMediumKey = new a_2(ComposableSingletons$ThemeTokensKt.shapeMediumContent, 921767057, false);
        shapeLargeKey = new a_2(ComposableSingletons$ThemeTokensKt.shapeLargeContent, 329681487, false);
        // Every constructor call passes false as its third argument, and the int values all differ
        // from one another.
        typeBodyKey = new a_2(ComposableSingletons$ThemeTokensKt.typeBodyContent, -262404083, false);
        typeTitleKey = new a_2(ComposableSingletons$ThemeTokensKt.typeTitleContent, -854489653, false);
        typeLabelKey = new a_2(ComposableSingletons$ThemeTokensKt.typeLabelContent, -1150532438, false);
        typeCaptionKey = new a_2(ComposableSingletons$ThemeTokensKt.typeCaptionContent, -1742618008, false);
        typeOverlineKey = new a_2(ComposableSingletons$ThemeTokensKt.typeOverlineContent, 38332529, false);
        typeHeadlineKey = new a_2(ComposableSingletons$ThemeTokensKt.typeHeadlineContent, -553753041, false);
        typeDisplayKey = new a_2(ComposableSingletons$ThemeTokensKt.typeDisplayContent, -849795826, false);
        // Adding a token means a new field, a matching content field in
        // ComposableSingletons$ThemeTokensKt and a line here with its own int.
        elevationKey = new a_2(ComposableSingletons$ThemeTokensKt.elevationContent, -1441881396, false);
        spacingKey = new a_2(ComposableSingletons$ThemeTokensKt.spacingContent, -2033966966, false);
    }
}
