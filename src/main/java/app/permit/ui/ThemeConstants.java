/*
 * Builds two M0.a_2 values once, when the class loads: one from ThemeLambda.light and one from
 * ThemeLambda.dark. Each gets its own fixed int and false.
 */
package app.permit.ui;

public abstract class ThemeConstants {
    public static final M0.a_2 lightColors;
    public static final M0.a_2 darkColors;

    static {
        final ThemeLambda lightContent = ThemeLambda.light;
        lightColors = new M0.a_2(lightContent, 1050990730, false);
        final ThemeLambda darkContent = ThemeLambda.dark;
        darkColors = new M0.a_2(darkContent, 133594501, false);
    }
}
