/*
 * Composable lambda that shows a text with a boolean flag and a Modifier, either as ValidationUi's
 * validation item or as the titleText widget, depending on switching_field. Both branches take the
 * Composer from the first argument.
 */
package app.actions3;

import kotlin.Unit;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import app.zentenix.ComposeKeys;
import app.search.ui2.TextWidgets;
import app.ui2.ValidationUi;

public final class TextInputAction implements Function2 {
    public final int switching_field;
    public final String val$text;
    public final Modifier val$handler;
    public final boolean val$bearer;

    /**
     * Only i chooses the branch: 0 gives the validation item and any other value gives titleText.
     */
    public TextInputAction(int offset, int i, Modifier modifier, String authToken, boolean bearer) {
        this.switching_field = i;
        this.val$text = authToken;
        this.val$bearer = bearer;
        this.val$handler = modifier;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.switching_field) {
            case 0:
                String str = this.val$text;
                // Only this branch reads obj2, passing it to ComposeKeys.changedFlags together
                // with the text and the key "$text"; the other branch derives its flags from the
                // constant 1.
                ValidationUi.INSTANCE.showValidationItem(this.val$text, this.val$bearer, this.val$handler, (Composer) obj, ComposeKeys.changedFlags((Integer) obj2, str, "$text", 1));
                return Unit.INSTANCE;
            default:
                int changedFlags = RecomposeScopeImplKt.updateChangedFlags(1);
                app.search.ui2.TextWidgetsKt.titleText(this.val$text, this.val$bearer, this.val$handler, (Composer) obj, changedFlags);
                return Unit.INSTANCE;
        }
    }
}
