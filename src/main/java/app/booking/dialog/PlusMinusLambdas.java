/*
 * Creates one composable lambda when the class initializes and shares it as stepperLabel. It wraps
 * ButtonLabelContent.stepperLabel under a fixed integer key, with tracking off.
 */
package app.booking.dialog;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class PlusMinusLambdas {
    public static final ComposableLambda stepperLabel;

    static {
        ButtonLabelContent buttonLabelContent = ButtonLabelContent.stepperLabel;
        stepperLabel = ComposableLambdaKt.composableLambdaInstance(-768842130, false, buttonLabelContent);
    }
}
