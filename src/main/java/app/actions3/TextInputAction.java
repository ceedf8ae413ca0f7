package app.actions3;

import Dc.D_2;
import E0.m_2;
import Q0.q_2;
import Rc.n_2;
import app.zentenix.ComposeKeys;
import app.search.ui2.TextWidgets;
import app.ui2.ValidationUi;

/**
 * One callback class serving two call sites; switching_field picks the branch, and the
 * constructor's offset argument is never stored.
 */
public final class TextInputAction implements n_2 {
    public final int switching_field;
    public final String val$text;
    public final q_2 val$handler;
    public final boolean val$bearer;

    public TextInputAction(int offset, int i, q_2 modifier, String authToken, boolean z) {
        this.switching_field = i;
        this.val$text = authToken;
        this.val$bearer = z;
        this.val$handler = modifier;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.switching_field) {
            case 0:
                String str = this.val$text;
                ValidationUi.showValidationItem(ComposeKeys.changedFlags((Integer) obj2, str, "$text", 1), (m_2) obj, this.val$handler, this.val$text, this.val$bearer);
                return D_2.a;
            default:
                // The default branch ignores obj2 and derives its flags from a fixed 1.
                int changedFlags = E0.d_2.Y(1);
                TextWidgets.titleText(changedFlags, (m_2) obj, this.val$handler, this.val$text, this.val$bearer);
                return D_2.a;
        }
    }
}
