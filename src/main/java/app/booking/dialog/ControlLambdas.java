/*
 * Builds five composable lambdas once, when the class initializes, and holds them as shared
 * constants. Each one wraps a fixed content object under its own integer key, with tracking turned
 * off. Four of them wrap ButtonContent kinds, and minusLabel wraps ButtonLabelContent.minusLabel.
 */
package app.booking.dialog;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class ControlLambdas {
    public static final ComposableLambda dateLabel;
    public static final ComposableLambda guestLabel;
    public static final ComposableLambda minusLabel;
    public static final ComposableLambda plusLabel;
    public static final ComposableLambda roomLabel;

    static {
        ButtonLabelContent buttonLabelContent = ButtonLabelContent.minusLabel;
        minusLabel = ComposableLambdaKt.composableLambdaInstance(1063658148, false, buttonLabelContent);
        // Going by the ButtonContent kinds passed in, plusLabel shows the cancel text, dateLabel
        // the confirm text, guestLabel the minus icon and roomLabel the plus icon.
        ButtonContent buttonContent = ButtonContent.cancelLabel;
        plusLabel = ComposableLambdaKt.composableLambdaInstance(-352567957, false, buttonContent);
        ButtonContent buttonContent2 = ButtonContent.confirmLabel;
        dateLabel = ComposableLambdaKt.composableLambdaInstance(-103289556, false, buttonContent2);
        ButtonContent buttonContent3 = ButtonContent.minusIcon;
        guestLabel = ComposableLambdaKt.composableLambdaInstance(439497859, false, buttonContent3);
        ButtonContent buttonContent4 = ButtonContent.plusIcon;
        roomLabel = ComposableLambdaKt.composableLambdaInstance(504724012, false, buttonContent4);
    }
}
