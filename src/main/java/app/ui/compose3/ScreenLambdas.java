/*
 * Three composable bodies share one Function2 class, picked by classId: 0 passes a back-arrow
 * painter and the back description to e1_2.a, 1 passes a vector from IconFactory to e1_2.b, and
 * any other value passes a stored ActionCallbacks and actionComposable to A0_2.g. Each body can be
 * bypassed in favour of O() when the changed flags and B() allow it. Both icons take their tint
 * from text01 of the ThemeColors read through ThemeProvider.colorsKey. ScreenComposables wraps the
 * three shared instances defined here.
 */
package app.ui.compose3;

import B0.A0_2;
import B0.e1_2;

import app.theme.ThemeColors;
import app.theme.ThemeProvider;
import app.ui2.IconFactory;
import app.ui2.PainterResources;
import app.ui2.StringResources;

import b1.b_2;

import c1.f_2;

import callbacks.ActionCallbacks;

import Dc.Unit;

import E0.Composer;
import E0.ComposerImpl;
import E0.T0_2;
import E0.l_2;

import Rc.Function0;
import Rc.Function2;
import com.seltalor.r1smobile.R;

/**
 * Composable lambda bodies; classId selects which one runs.
 */
public final class ScreenLambdas implements Function2 {

    public static final ScreenLambdas headerContent = new ScreenLambdas(0);
    public static final ScreenLambdas actionContent = new ScreenLambdas(1);
    public static final ScreenLambdas bodyContent = new ScreenLambdas(2);

    public final int classId;

    public ScreenLambdas(int classId) {
        this.classId = classId;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (classId) {
            case 0: {
                Composer $composer = (Composer) composerArg;
                ComposerImpl impl;
                // The body is bypassed only when changed masked with 0b1011 equals 2 and B()
                // returns true; example: changed 2 or 6 gives 2 and defers to B(), while changed 3
                // gives 3, so the body always runs.
                if ((((Number) changedArg).intValue() & 0b1011) == 0b10 && (impl = (ComposerImpl) $composer).B()) {
                    impl.O();
                } else {
                    b_2 icon = PainterResources.painterResource(R.drawable.ic_back_arrow, 0, $composer);
                    String contentDesc = StringResources.stringResource($composer, R.string.back_content_description);
                    T0_2 localColors = ThemeProvider.colorsKey;
                    // The value k returns for colorsKey is cast to ThemeColors, so whatever is
                    // provided under that key must be a ThemeColors.
                    ThemeColors colors = (ThemeColors) ((ComposerImpl) $composer).k(localColors);
                    long color = colors.text01;
                    e1_2.a(icon, contentDesc, null, color, $composer, 8, 0b100);
                }
                return Unit.INSTANCE;
            }
            case 1: {
                Composer $composer = (Composer) composerArg;
                ComposerImpl impl;
                // Same bypass test as case 0, on the same changed argument.
                if ((((Number) changedArg).intValue() & 0b1011) == 0b10 && (impl = (ComposerImpl) $composer).B()) {
                    impl.O();
                } else {
                    f_2 imageVector = IconFactory.create();
                    // The description here is the literal "Action", not a string resource as in
                    // case 0.
                    String contentDesc = "Action";
                    T0_2 localColors2 = ThemeProvider.colorsKey;
                    ThemeColors colors2 = (ThemeColors) ((ComposerImpl) $composer).k(localColors2);
                    long color2 = colors2.text01;
                    e1_2.b(imageVector, contentDesc, null, color2, $composer, 0b110000, 0b100);
                }
                return Unit.INSTANCE;
            }
            default: {
                Composer $composer = (Composer) composerArg;
                ComposerImpl impl3;
                // Same bypass test as the other two cases.
                if ((((Number) changedArg).intValue() & 0b1011) == 0b10 && (impl3 = (ComposerImpl) $composer).B()) {
                    impl3.O();
                } else {
                    ComposerImpl impl2 = (ComposerImpl) $composer;
                    impl2.U(-2123775949);
                    Object onDismiss = impl2.K();
                    // When K() returns the l_2.a marker, a new ActionCallbacks(13) is created and
                    // passed to e0, and that same object becomes the callback; otherwise the value
                    // K() returned is reused.
                    if (onDismiss == l_2.a) {
                        ActionCallbacks callback = new ActionCallbacks(13);
                        impl2.e0(callback);
                        onDismiss = callback;
                    }
                    Function0 onDismiss2 = (Function0) onDismiss;
                    impl2.p(false);
                    // Passing ScreenComposables.actionComposable here makes case 1's action icon
                    // the content that A0_2.g receives along with the callback.
                    A0_2.g(onDismiss2, null, false, null, null, ScreenComposables.actionComposable, impl2, 0b110000000000000110, 0b11110);
                }
                return Unit.INSTANCE;
            }
        }
    }
}
