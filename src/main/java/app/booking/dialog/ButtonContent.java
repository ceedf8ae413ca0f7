package app.booking.dialog;

import B0.d4_2;
import B0.e1_2;

import Dc.D_2;

import T8.q6_2;
import T8.t6_2;

import app.theme.AppColors;
import app.theme.ThemeProvider;

import com.seltalor.r1smobile.R;

/**
 * Draws one fixed piece of button content chosen by kind: 0 cancel text, 1 confirm text, 2 minus
 * icon, and 3 or any higher value the plus icon. Every branch returns D_2.a.
 */
public final class ButtonContent implements Rc.n_2 {
    public static final ButtonContent cancelLabel = new ButtonContent(0);
    public static final ButtonContent confirmLabel = new ButtonContent(1);
    public static final ButtonContent minusIcon = new ButtonContent(2);
    public static final ButtonContent plusIcon = new ButtonContent(3);
    public final int kind;

    public ButtonContent(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Object plus;
        switch (this.kind) {
            case 0:
                E0.m_2 cancelComposer = (E0.m_2) obj;
                // The flags in obj2 are masked with 11. Content is emitted unless the masked value
                // is 2 and B() is true, in which case O() runs instead.
                if ((((Number) obj2).intValue() & 11) != 2 || !((E0.q_2) cancelComposer).B()) {
                    // Only the text and the composer vary here. All other arguments are the same
                    // defaults used in the confirm branch.
                    d4_2.b(t6_2.c(cancelComposer, R.string.cancel), null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, cancelComposer, 0, 0, 131070);
                } else {
                    ((E0.q_2) cancelComposer).O();
                }
                plus = D_2.a;
                break;
            case 1:
                E0.m_2 confirmComposer = (E0.m_2) obj;
                if ((((Number) obj2).intValue() & 11) != 2 || !((E0.q_2) confirmComposer).B()) {
                    d4_2.b(t6_2.c(confirmComposer, R.string.confirm), null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, confirmComposer, 0, 0, 131070);
                } else {
                    ((E0.q_2) confirmComposer).O();
                }
                plus = D_2.a;
                break;
            case 2:
                E0.m_2 minusComposer = (E0.m_2) obj;
                if ((((Number) obj2).intValue() & 11) != 2 || !((E0.q_2) minusComposer).B()) {
                    // The icon tint is read from ThemeProvider.localColors on each call, so it
                    // follows the theme in effect. The content description is the literal "Minus",
                    // not a string resource.
                    b1.b_2 icon = q6_2.a(R.drawable.ic_minus, 0, minusComposer);
                    AppColors colors = (AppColors) ((E0.q_2) minusComposer).k(ThemeProvider.localColors);
                    long color = colors.text01;
                    e1_2.a(icon, "Minus", null, color, minusComposer, 56, 4);
                } else {
                    ((E0.q_2) minusComposer).O();
                }
                plus = D_2.a;
                break;
            default:
                E0.m_2 plusComposer = (E0.m_2) obj;
                if ((((Number) obj2).intValue() & 11) != 2 || !((E0.q_2) plusComposer).B()) {
                    // Mirrors the minus branch except for the drawable and the literal "Plus".
                    b1.b_2 icon2 = q6_2.a(R.drawable.ic_plus, 0, plusComposer);
                    AppColors colors2 = (AppColors) ((E0.q_2) plusComposer).k(ThemeProvider.localColors);
                    long color2 = colors2.text01;
                    e1_2.a(icon2, "Plus", null, color2, plusComposer, 56, 4);
                } else {
                    ((E0.q_2) plusComposer).O();
                }
                plus = D_2.a;
                break;
        }
        return plus;
    }
}
