package app.ui.viewmodel;

public abstract class ScreenLambdas {
    /**
     * Each entry wraps one ScreenContent or TextButtonContent instance.
     */
    public static final M0.a_2 lambda0 = new M0.a_2(TextButtonContent.contentZero, -214038225, false);
    public static final M0.a_2 lambda1 = new M0.a_2(ScreenContent.variant0, 656697864, false);
    public static final M0.a_2 lambda2 = new M0.a_2(ScreenContent.variant1, 420080039, false);
    public static final M0.a_2 lambda3 = new M0.a_2(ScreenContent.variant2, -2050613411, false);
}
