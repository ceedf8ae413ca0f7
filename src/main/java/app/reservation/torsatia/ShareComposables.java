/*
 * Holds three composable lambdas created once at class load, wrapping the ReservationButtons
 * instance and the load-error and unavailable TicketsScreenLambda bodies.
 */
package app.reservation.torsatia;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaImpl;

public abstract class ShareComposables {
   public static final ComposableLambda first;
   public static final ComposableLambda second;
   public static final ComposableLambda third;

   static {
      // Each integer is the ComposableLambdaImpl key for its lambda, and false is the tracked
      // flag.
      first = new ComposableLambdaImpl(-593983819, false, ReservationButtons.INSTANCE);
      second = new ComposableLambdaImpl(2107710204, false, TicketsScreenLambda.LOAD_ERROR);
      third = new ComposableLambdaImpl(-1640864451, false, TicketsScreenLambda.UNAVAILABLE);
   }
}
