package app.favorites2;

public abstract class Defaults {
    public static final M0.a_2 primaryConfig;
    public static final M0.a_2 secondaryConfig;

    static {
        // Both configs are built once, when the class loads, and each wraps one FavoritesContent
        // entry.
        FavoritesContent composable = FavoritesContent.itemContent;
        primaryConfig = new M0.a_2(composable, -2131373169, false);
        FavoritesContent composable2 = FavoritesContent.buttonContent;
        secondaryConfig = new M0.a_2(composable2, 164201230, false);
    }
}
