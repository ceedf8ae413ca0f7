/*
 * Holds five composable lambdas created once at class load: a share icon from TicketsScreenLambda
 * and four labels whose bodies are ReservationButtons constants.
 */
package app.reservation.torsatia;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaImpl;

public abstract class TicketsComposables {
   public static final ComposableLambda shareIcon;
   public static final ComposableLambda ticketsLabel;
   public static final ComposableLambda emptyLabel;
   public static final ComposableLambda errorLabel;
   public static final ComposableLambda retryLabel;

   static {
      shareIcon = new ComposableLambdaImpl(-2142453211, false, TicketsScreenLambda.SHARE_ICON);
      // The label field names don't select their content; each one renders whatever its
      // ReservationButtons constant draws, so change that constant to change what the label shows.
      ticketsLabel = new ComposableLambdaImpl(1357438304, false, ReservationButtons.OUTLINED_BUTTON);
      emptyLabel = new ComposableLambdaImpl(925614613, false, ReservationButtons.PRIMARY_BUTTON);
      errorLabel = new ComposableLambdaImpl(177080488, false, ReservationButtons.OUTLINED_BUTTON_SECOND);
      retryLabel = new ComposableLambdaImpl(-1426839649, false, ReservationButtons.OUTLINED_BUTTON_THIRD);
   }
}
