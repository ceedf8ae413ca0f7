package app.coroutines2;

public abstract class ComposableSingletonsSecondary {
    /**
     * Holders for the OK button and ReservationLambda's error and unavailable bodies. Each is
     * created once at class load.
     */
    public static final M0.a_2 lambda$reservationLambda$1 = new M0.a_2(ButtonContent.textButtonOk, 2077339310, false);
    public static final M0.a_2 lambda$ticketsLambda$1 = new M0.a_2(ReservationLambda.INSTANCE2, 1500385653, false);
    public static final M0.a_2 lambda$unavailableLambda$1 = new M0.a_2(ReservationLambda.INSTANCE3, -1867826890, false);
}
