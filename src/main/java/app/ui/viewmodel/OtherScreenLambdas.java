package app.ui.viewmodel;

public abstract class OtherScreenLambdas {
    /**
     * Variants 3–5 render the same as variants 0–2 used in ScreenLambdas.
     */
    public static final M0.a_2 lambda4 = new M0.a_2(TextButtonContent.contentOne, -1565570915, false);
    public static final M0.a_2 lambda5 = new M0.a_2(ScreenContent.variant3, 837587574, false);
    public static final M0.a_2 lambda6 = new M0.a_2(ScreenContent.variant4, 163520789, false);
    public static final M0.a_2 lambda7 = new M0.a_2(ScreenContent.variant5, -1857065781, false);
}
