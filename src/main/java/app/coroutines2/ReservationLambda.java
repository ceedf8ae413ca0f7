package app.coroutines2;

import B0.d4_2;
import B0.e1_2;

import Dc.Unit;
import E0.T0_2;
import Rc.Function2;

import T8.q6_2;

import app.theme.R1SColors;
import app.theme.ThemeProvider;

/**
 * Shared composable bodies. Kind 0 draws the share icon, kind 1 the load-error text, and any other
 * kind the unavailable text.
 */
public final class ReservationLambda implements Function2 {
    public final int kind;

    public static final ReservationLambda INSTANCE = new ReservationLambda(0);
    public static final ReservationLambda INSTANCE2 = new ReservationLambda(1);
    public static final ReservationLambda INSTANCE3 = new ReservationLambda(2);

    public ReservationLambda(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object a, Object b) {
        // The arguments are the composer and the changed-flags integer.
        E0.m_2 composer = (E0.m_2) a;
        int changed = ((Number) b).intValue();
        Unit unit;
        switch (this.kind) {
            case 0:
                // When the masked flags equal 2 and B() is true, only O() is called and nothing is
                // drawn.
                if ((changed & 0xB) == 2 && ((E0.q_2) composer).B()) {
                    ((E0.q_2) composer).O();
                } else {
                    b1.b_2 painter = q6_2.a(2131231269, 0, composer);
                    T0_2 colorsLocal = ThemeProvider.colors;
                    // "Share" is the icon's content description. The tint is text01 from the
                    // theme's current colors.
                    e1_2.a(painter, "Share", null, ((R1SColors) ((E0.q_2) composer).k(colorsLocal)).text01, composer, 56, 4);
                }
                unit = Unit.INSTANCE;
                break;
            case 1:
                if ((changed & 0xB) == 2 && ((E0.q_2) composer).B()) {
                    ((E0.q_2) composer).O();
                } else {
                    // Shown when tickets fail to load.
                    d4_2.b("Unable to load tickets", null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                            null, composer, 6, 0, 131070);
                }
                unit = Unit.INSTANCE;
                break;
            default:
                if ((changed & 0xB) == 2 && ((E0.q_2) composer).B()) {
                    ((E0.q_2) composer).O();
                } else {
                    // Every kind other than 0 and 1 lands here and shows this message.
                    d4_2.b("Tickets are unavailable for your reservation. Check your connection and try again.",
                            null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 131070);
                }
                unit = Unit.INSTANCE;
                break;
        }
        // Every branch returns Unit.
        return unit;
    }
}
