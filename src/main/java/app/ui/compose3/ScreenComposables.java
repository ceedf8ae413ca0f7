/*
 * Builds Composable wrappers around the three shared ScreenLambdas once at class load, each with
 * its own fixed integer key; the body wrapper is built but not kept in a field.
 */
package app.ui.compose3;

/**
 * Composable singletons wrapping the {@link ScreenLambdas} bodies.
 */
public abstract class ScreenComposables {

    public static final M0.a_2 headerComposable;
    public static final M0.a_2 actionComposable;

    static {
        ScreenLambdas lam1 = ScreenLambdas.headerContent;
        headerComposable = new M0.a_2(lam1, -916325432, false);

        ScreenLambdas lam2 = ScreenLambdas.actionContent;
        // actionComposable is the content that the body lambda passes to A0_2.g.
        actionComposable = new M0.a_2(lam2, -1847645703, false);

        ScreenLambdas lam3 = ScreenLambdas.bodyContent;
        new M0.a_2(lam3, 2072016630, false);
    }

}
