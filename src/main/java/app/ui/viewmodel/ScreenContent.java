package app.ui.viewmodel;

import B0.d4_2;

import Dc.D_2;

import E0.q_2;

import T8.q6_2;
import T8.t6_2;

/**
 * Six fixed variants; id picks which content invoke produces.
 */
public final class ScreenContent implements Rc.n_2 {
    public static final ScreenContent variant0 = new ScreenContent(0);
    public static final ScreenContent variant1 = new ScreenContent(1);
    public static final ScreenContent variant2 = new ScreenContent(2);
    public static final ScreenContent variant3 = new ScreenContent(3);
    public static final ScreenContent variant4 = new ScreenContent(4);
    public static final ScreenContent variant5 = new ScreenContent(5);

    public final int id;

    public ScreenContent(int i) {
        this.id = i;
    }

    // Each variant skips when the composer allows it, otherwise emits its text or help icon
    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Variants 0 and 3 emit the same text resource, 1 and 4 another, and 2 and default the
        // help icon. default takes every id outside 0–4, not only 5.
        switch (this.id) {
            case 0:
                E0.m_2 composer = (E0.m_2) obj;
                // Emits when obj2 & 11 differs from 2, or when B() returns false; otherwise calls
                // O(). Example: obj2 = 3 gives 3 & 11 = 3, so the text is always emitted; obj2 = 2
                // gives 2, so B() decides.
                if ((((Number) obj2).intValue() & 11) != 2 || !((q_2) composer).B()) {
                    d4_2.b(t6_2.c(composer, 2131952352), null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070);
                } else {
                    ((q_2) composer).O();
                }
                return D_2.a;
            case 1:
                E0.m_2 composer2 = (E0.m_2) obj;
                if ((((Number) obj2).intValue() & 11) != 2 || !((q_2) composer2).B()) {
                    d4_2.b(t6_2.c(composer2, 2131952351), null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer2, 0, 0, 131070);
                } else {
                    ((q_2) composer2).O();
                }
                return D_2.a;
            case 2:
                E0.m_2 composer3 = (E0.m_2) obj;
                if ((((Number) obj2).intValue() & 11) != 2 || !((q_2) composer3).B()) {
                    // The "Help" string is passed as a literal, not a resource.
                    g1.c_2.a(q6_2.a(2131231177, 0, composer3), "Help", null, null, null, 0.0f, null, composer3, 56, 124);
                } else {
                    ((q_2) composer3).O();
                }
                return D_2.a;
            case 3:
                E0.m_2 composer4 = (E0.m_2) obj;
                if ((((Number) obj2).intValue() & 11) != 2 || !((q_2) composer4).B()) {
                    d4_2.b(t6_2.c(composer4, 2131952352), null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer4, 0, 0, 131070);
                } else {
                    ((q_2) composer4).O();
                }
                return D_2.a;
            case 4:
                E0.m_2 composer5 = (E0.m_2) obj;
                if ((((Number) obj2).intValue() & 11) != 2 || !((q_2) composer5).B()) {
                    d4_2.b(t6_2.c(composer5, 2131952351), null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer5, 0, 0, 131070);
                } else {
                    ((q_2) composer5).O();
                }
                return D_2.a;
            default:
                E0.m_2 composer6 = (E0.m_2) obj;
                if ((((Number) obj2).intValue() & 11) != 2 || !((q_2) composer6).B()) {
                    g1.c_2.a(q6_2.a(2131231177, 0, composer6), "Help", null, null, null, 0.0f, null, composer6, 56, 124);
                } else {
                    ((q_2) composer6).O();
                }
                return D_2.a;
        }
    }
}
