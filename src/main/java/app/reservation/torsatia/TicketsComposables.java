package app.reservation.torsatia;

import composable.ComposableLambda;

/**
 * Each lambda pairs a shared body with a fixed key. Keep keys distinct and unchanged, since they
 * identify each group.
 */
public abstract class TicketsComposables {
   public static final ComposableLambda shareIcon;
   public static final ComposableLambda ticketsLabel;
   public static final ComposableLambda emptyLabel;
   public static final ComposableLambda errorLabel;
   public static final ComposableLambda retryLabel;

   static {
      shareIcon = new ComposableLambda(TicketsScreenLambda.SHARE_ICON, -2142453211, false);
      ticketsLabel = new ComposableLambda(ReservationButtons.OUTLINED_BUTTON, 1357438304, false);
      emptyLabel = new ComposableLambda(ReservationButtons.PRIMARY_BUTTON, 925614613, false);
      errorLabel = new ComposableLambda(ReservationButtons.OUTLINED_BUTTON_SECOND, 177080488, false);
      retryLabel = new ComposableLambda(ReservationButtons.OUTLINED_BUTTON_THIRD, -1426839649, false);
   }
}
