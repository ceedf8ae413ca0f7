package app.coroutines2;

/**
 * Wrapped lambdas created once at class load and shared by every caller.
 */
public abstract class ComposableSingletons {
    /**
     * The integer is a fixed key for the wrapped lambda. Keep it unchanged and distinct from the
     * others.
     */
    public static final M0.a_2 lambda$shareIcon$1 = new M0.a_2(ReservationLambda.INSTANCE, -170630362, false);
    public static final M0.a_2 lambda$ticketsLoading$1 = new M0.a_2(ButtonContent.outlinedButtonOne, 323769441, false);
    public static final M0.a_2 lambda$ticketsError$1 = new M0.a_2(ButtonContent.buttonOne, 219235094, false);
    public static final M0.a_2 lambda$ticketsEmpty$1 = new M0.a_2(ButtonContent.outlinedButtonTwo, -268365911, false);
    public static final M0.a_2 lambda$ticketsDone$1 = new M0.a_2(ButtonContent.outlinedButtonThree, -740688736, false);
}
