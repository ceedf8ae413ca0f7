package app.reservation.torsatia;

import composable.ComposableLambda;

public abstract class ShareComposables {
   public static final ComposableLambda first;
   public static final ComposableLambda second;
   public static final ComposableLambda third;

   static {
      // These reuse the shared singleton bodies, so nothing new is built per use; only the keys
      // differ.
      first = new ComposableLambda(ReservationButtons.INSTANCE, -593983819, false);
      second = new ComposableLambda(TicketsScreenLambda.LOAD_ERROR, 2107710204, false);
      third = new ComposableLambda(TicketsScreenLambda.UNAVAILABLE, -1640864451, false);
   }
}
