/*
 * Holds three more static ComposableLambda instances built at class load: an OK text-button body,
 * and the two ReservationLambda message bodies (kinds 1 and 2) that show the ticket failure texts.
 */
package app.coroutines2;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class ComposableSingletonsSecondary {
    public static final ComposableLambda lambda$reservationLambda$1 = ComposableLambdaKt.composableLambdaInstance(2077339310, false, ButtonContent.textButtonOk);
    /**
     * INSTANCE2 renders the short message that tickets could not be loaded.
     */
    public static final ComposableLambda lambda$ticketsLambda$1 = ComposableLambdaKt.composableLambdaInstance(1500385653, false, ReservationLambda.INSTANCE2);
    public static final ComposableLambda lambda$unavailableLambda$1 = ComposableLambdaKt.composableLambdaInstance(-1867826890, false, ReservationLambda.INSTANCE3);
}
