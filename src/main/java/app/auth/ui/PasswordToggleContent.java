/*
 * Ten composable content bodies share one class: the constructor stores a state holder and an
 * index, and invoke picks the body by that index, always returning Unit.INSTANCE. Each body first
 * checks the incoming flags and may end early; otherwise it reads the stored holder or hands it
 * on. Some bodies read it as a Boolean to choose what to show. One reads it as a String and pairs
 * it with a StateSetterLambda as onValueChange. The rest build a handler from it once and pass
 * that handler, with a fixed content lambda, to A0_2.n or A0_2.g.
 */
package app.auth.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.ui.Modifier;

import com.seltalor.r1smobile.R;

import app.account.callbacks.MutableStateToggleHandler;
import app.calrotix.ToggleStateAction;
import app.booking.dialog.ControlLambdas;
import app.ratings.IconPainters;
import app.theme.R1SColors;
import app.theme.ThemeProvider;
import app.ui.viewmodel.OtherScreenLambdas;
import app.ui.viewmodel.ScreenLambdas;
import B0.A0_2;
import B0.K0_2;
import B0.S1_2;
import B0.Z1_2;
import B0.d4_2;
import B0.e1_2;
import E0.b0_2;
import E0.l_2;
import T8.K5_2;
import T8.q6_2;
import T8.t6_2;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import payment.StateSetterLambda;

public final class PasswordToggleContent implements Function2 {
    /**
     * Selects the branch in invoke: 0 to 8 pick their own case, and every other value, negative
     * ones included, falls to the default branch.
     */
    public final int _switching_field;
    /**
     * The same holder is read as a Boolean in cases 0, 3, 4 and 5 and as a String in case 2, so
     * each index must be constructed with a holder whose value has the type its case casts to; a
     * mismatch fails with ClassCastException during composition.
     */
    public final b0_2 passwordVisible;

    public PasswordToggleContent(b0_2 repository, int i) {
        this._switching_field = i;
        this.passwordVisible = repository;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this._switching_field) {
            case 0:
                Composer composer = (Composer) obj;
                // 11 masks bits 0, 1 and 3 of the flags; the body is skipped only when that masked
                // value is exactly 2 and B() returns true, in which case O() runs and nothing
                // else. For example flags 6 give 6 & 11 = 2 and may skip, while flags 3 give 3 and
                // always run the body. Every case repeats this guard.
                if ((((Number) obj2).intValue() & 11) == 2) {
                    ComposerImpl composerImpl = (ComposerImpl) composer;
                    if (composerImpl.B()) {
                        composerImpl.O();
                        break;
                    }
                }
                // Both the drawable and the description follow the same Boolean: true gives
                // ic_visibility_off_24 with "Hide password", false gives ic_visibility_24 with
                // "Show password".
                b1.b_2 painter = q6_2.a(((Boolean) this.passwordVisible.getValue()).booleanValue() ? R.drawable.ic_visibility_off_24 : R.drawable.ic_visibility_24, 0, composer);
                String description = ((Boolean) this.passwordVisible.getValue()).booleanValue() ? "Hide password" : "Show password";
                // The colour comes from the ThemeProvider.typography local cast to R1SColors, so
                // whatever is provided there must be an R1SColors or the cast fails; iconTint is
                // the only colour this case uses.
                R1SColors r1SColors = (R1SColors) ((ComposerImpl) composer).k(ThemeProvider.typography);
                e1_2.a(painter, description, null, r1SColors.iconTint, composer, 8, 4);
                break;
            case 1:
                Composer composer2 = (Composer) obj;
                if ((((Number) obj2).intValue() & 11) == 2) {
                    ComposerImpl composerImpl2 = (ComposerImpl) composer2;
                    if (composerImpl2.B()) {
                        composerImpl2.O();
                        break;
                    }
                }
                ComposerImpl composerImpl3 = (ComposerImpl) composer2;
                // Every case that builds a handler brackets the lookup the same way, U with a
                // fixed key before K() and p(false) after it, ahead of the call that uses the
                // handler; keep the pair together when editing.
                composerImpl3.U(-741296798);
                Object remembered = composerImpl3.K();
                // A new MutableStateToggleHandler is built only when K() returns the l_2.a object,
                // compared by identity, and is then passed to e0; otherwise the object K()
                // returned is cast to Function0 and used as is.
                if (remembered == l_2.a) {
                    remembered = new MutableStateToggleHandler(this.passwordVisible, 23);
                    composerImpl3.e0(remembered);
                }
                composerImpl3.p(false);
                // Case 1 passes ControlLambdas.minusLabel as content; cases 6 and 8 make the same
                // A0_2.n call with ScreenLambdas.buttonContent and
                // OtherScreenLambdas.buttonContent and their own ToggleStateAction handlers.
                A0_2.n((Function0) remembered, null, false, null, null, null, null, ControlLambdas.minusLabel, composerImpl3, 805306374, 510);
                break;
            case 2:
                Composer composer3 = (Composer) obj;
                if ((((Number) obj2).intValue() & 11) == 2) {
                    ComposerImpl composerImpl4 = (ComposerImpl) composer3;
                    if (composerImpl4.B()) {
                        composerImpl4.O();
                        break;
                    }
                }
                // Here the holder's value is cast to String rather than Boolean, and a
                // StateSetterLambda built on the same holder becomes onValueChange, so the text
                // shown and the change handler both go through one object.
                String text = (String) this.passwordVisible.getValue();
                ComposerImpl composerImpl5 = (ComposerImpl) composer3;
                composerImpl5.U(-1560375545);
                Object remembered2 = composerImpl5.K();
                if (remembered2 == l_2.a) {
                    remembered2 = new StateSetterLambda(this.passwordVisible, 5);
                    composerImpl5.e0(remembered2);
                }
                Function1 onValueChange = (Function1) remembered2;
                composerImpl5.p(false);
                Modifier modifier = Q0.n_2.a;
                Modifier sizedModifier = androidx.compose.foundation.layout.c_2.f(androidx.compose.foundation.layout.c_2.d(modifier, 1.0f), 250);
                float padding = 16;
                // The field's modifier starts from the base modifier, applies 1.0f and 250 first
                // and the padding value 16 last.
                Modifier paddedModifier = androidx.compose.foundation.layout.b_2.k(sizedModifier, padding);
                M0.a_2 fieldLabel = IconPainters.fieldLabel;
                S1_2 textFieldDefaults = S1_2.a;
                R1SColors r1SColors2 = (R1SColors) composerImpl5.k(ThemeProvider.typography);
                // Field colours come from S1_2.c with fieldColor given for both of its first two
                // colour arguments, each read again from ThemeProvider.typography.
                Z1_2.a(text, onValueChange, paddedModifier, false, false, null, fieldLabel, null, null, null, null, null, 0, 0, null, null,
                        S1_2.c(r1SColors2.fieldColor, ((R1SColors) composerImpl5.k(ThemeProvider.typography)).fieldColor, 0L, 0L, 0L, 0L, composerImpl5, 2147483644),
                        composerImpl5, 12583344, 4194168);
                // K5_2.b(14) gives the hint's font size as a long, passed with helperTextColor and
                // the text of R.string.password_min_length_hint.
                long fontSize = K5_2.b(14);
                R1SColors r1SColors4 = (R1SColors) composerImpl5.k(ThemeProvider.typography);
                String hint = t6_2.c(composerImpl5, R.string.password_min_length_hint);
                // The hint starts again from the base modifier, not from paddedModifier, so it
                // gets none of the 1.0f or 250 sizing; it shares only the padding value 16 with
                // the field, so changing padding moves both.
                d4_2.b(hint, androidx.compose.foundation.layout.b_2.m(modifier, padding, 0.0f, 2), r1SColors4.helperTextColor, fontSize, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composerImpl5, 3120, 0, 131056);
                break;
            case 3:
                Composer composer4 = (Composer) obj;
                if ((((Number) obj2).intValue() & 11) == 2) {
                    ComposerImpl composerImpl6 = (ComposerImpl) composer4;
                    if (composerImpl6.B()) {
                        composerImpl6.O();
                        break;
                    }
                }
                // Cases 3, 4 and 5 are the same call on the Boolean value; each index is separate,
                // so editing one leaves the other two unchanged.
                K0_2.a.a((Boolean) this.passwordVisible.getValue(), composer4, 0);
                break;
            case 4:
                Composer composer5 = (Composer) obj;
                if ((((Number) obj2).intValue() & 11) == 2) {
                    ComposerImpl composerImpl7 = (ComposerImpl) composer5;
                    if (composerImpl7.B()) {
                        composerImpl7.O();
                        break;
                    }
                }
                K0_2.a.a((Boolean) this.passwordVisible.getValue(), composer5, 0);
                break;
            case 5:
                Composer composer6 = (Composer) obj;
                if ((((Number) obj2).intValue() & 11) == 2) {
                    ComposerImpl composerImpl8 = (ComposerImpl) composer6;
                    if (composerImpl8.B()) {
                        composerImpl8.O();
                        break;
                    }
                }
                K0_2.a.a((Boolean) this.passwordVisible.getValue(), composer6, 0);
                break;
            case 6:
                Composer composer7 = (Composer) obj;
                if ((((Number) obj2).intValue() & 11) == 2) {
                    ComposerImpl composerImpl9 = (ComposerImpl) composer7;
                    if (composerImpl9.B()) {
                        composerImpl9.O();
                        break;
                    }
                }
                ComposerImpl composerImpl10 = (ComposerImpl) composer7;
                composerImpl10.U(-420618778);
                Object remembered3 = composerImpl10.K();
                if (remembered3 == l_2.a) {
                    // Cases 6, 7, 8 and default build ToggleStateAction with 11, 12, 14 and 15
                    // respectively; the number goes straight to the constructor, so swapping two
                    // of them swaps which handler each case receives.
                    remembered3 = new ToggleStateAction(this.passwordVisible, 11);
                    composerImpl10.e0(remembered3);
                }
                composerImpl10.p(false);
                A0_2.n((Function0) remembered3, null, false, null, null, null, null, ScreenLambdas.buttonContent, composerImpl10, 805306374, 510);
                break;
            case 7:
                Composer composer8 = (Composer) obj;
                if ((((Number) obj2).intValue() & 11) == 2) {
                    ComposerImpl composerImpl11 = (ComposerImpl) composer8;
                    if (composerImpl11.B()) {
                        composerImpl11.O();
                        break;
                    }
                }
                ComposerImpl composerImpl12 = (ComposerImpl) composer8;
                composerImpl12.U(356641252);
                Object remembered4 = composerImpl12.K();
                if (remembered4 == l_2.a) {
                    remembered4 = new ToggleStateAction(this.passwordVisible, 12);
                    composerImpl12.e0(remembered4);
                }
                composerImpl12.p(false);
                // Cases 7 and default call A0_2.g instead of A0_2.n, with the iconButtonContent
                // lambdas of ScreenLambdas and OtherScreenLambdas respectively.
                A0_2.g((Function0) remembered4, null, false, null, null, ScreenLambdas.iconButtonContent, composerImpl12, 196614, 30);
                break;
            case 8:
                Composer composer9 = (Composer) obj;
                if ((((Number) obj2).intValue() & 11) == 2) {
                    ComposerImpl composerImpl13 = (ComposerImpl) composer9;
                    if (composerImpl13.B()) {
                        composerImpl13.O();
                        break;
                    }
                }
                ComposerImpl composerImpl14 = (ComposerImpl) composer9;
                composerImpl14.U(1713367176);
                Object remembered5 = composerImpl14.K();
                if (remembered5 == l_2.a) {
                    remembered5 = new ToggleStateAction(this.passwordVisible, 14);
                    composerImpl14.e0(remembered5);
                }
                composerImpl14.p(false);
                A0_2.n((Function0) remembered5, null, false, null, null, null, null, OtherScreenLambdas.buttonContent, composerImpl14, 805306374, 510);
                break;
            default:
                Composer composer10 = (Composer) obj;
                if ((((Number) obj2).intValue() & 11) == 2) {
                    ComposerImpl composerImpl15 = (ComposerImpl) composer10;
                    if (composerImpl15.B()) {
                        composerImpl15.O();
                        break;
                    }
                }
                ComposerImpl composerImpl16 = (ComposerImpl) composer10;
                composerImpl16.U(-2034364314);
                Object remembered6 = composerImpl16.K();
                if (remembered6 == l_2.a) {
                    remembered6 = new ToggleStateAction(this.passwordVisible, 15);
                    composerImpl16.e0(remembered6);
                }
                composerImpl16.p(false);
                A0_2.g((Function0) remembered6, null, false, null, null, OtherScreenLambdas.iconButtonContent, composerImpl16, 196614, 30);
                break;
        }
        // Every branch, skipped or not, breaks to here, so invoke always returns Unit.INSTANCE.
        return Unit.INSTANCE;
    }
}
