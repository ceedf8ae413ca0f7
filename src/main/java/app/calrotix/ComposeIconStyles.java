package app.calrotix;

/**
 * Both fields are built once when the class loads and are shared by every caller.
 */
public abstract class ComposeIconStyles {

    public static final M0.a_2 firstIconLambda;

    public static final M0.a_2 secondIconLambda;

    static {
        ComposableIconRenderer composableIconRenderer = ComposableIconRenderer.FIRST_ICON;
        firstIconLambda = new M0.a_2(composableIconRenderer, 1910646236, false);
        ComposableIconRenderer secondIconRenderer = ComposableIconRenderer.SECOND_ICON;
        secondIconLambda = new M0.a_2(secondIconRenderer, 1478335557, false);
    }
}
