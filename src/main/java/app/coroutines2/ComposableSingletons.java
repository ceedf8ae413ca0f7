/*
 * Holds five ComposableLambda instances that are created once, when the class loads. Each one
 * wraps a Function2 body (a ReservationLambda or a ButtonContent value) with a fixed integer key
 * and tracking turned off. Because the fields are static and final, every caller shares the same
 * object instead of building a new lambda on each composition.
 */
package app.coroutines2;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class ComposableSingletons {
    /**
     * The share icon body is ReservationLambda kind 0, which draws the share drawable tinted with
     * the theme's text color.
     */
    public static final ComposableLambda lambda$shareIcon$1 = ComposableLambdaKt.composableLambdaInstance(-170630362, false, ReservationLambda.INSTANCE);
    public static final ComposableLambda lambda$ticketsLoading$1 = ComposableLambdaKt.composableLambdaInstance(323769441, false, ButtonContent.outlinedButtonOne);
    public static final ComposableLambda lambda$ticketsError$1 = ComposableLambdaKt.composableLambdaInstance(219235094, false, ButtonContent.buttonOne);
    public static final ComposableLambda lambda$ticketsEmpty$1 = ComposableLambdaKt.composableLambdaInstance(-268365911, false, ButtonContent.outlinedButtonTwo);
    public static final ComposableLambda lambda$ticketsDone$1 = ComposableLambdaKt.composableLambdaInstance(-740688736, false, ButtonContent.outlinedButtonThree);
}
