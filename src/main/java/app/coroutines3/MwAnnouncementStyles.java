package app.coroutines3;

/**
 * Both fields are created once when the class loads and are reused by every caller.
 */
public abstract class MwAnnouncementStyles {

    public static final M0.a_2 contentScreenLambda;

    public static final M0.a_2 navigatorLambda;

    static {
        MwAnnouncementComposable mwAnnouncementComposable = MwAnnouncementComposable.CONTENT_SCREEN;
        contentScreenLambda = new M0.a_2(mwAnnouncementComposable, -680983042, false);
        MwAnnouncementComposable navigatorComposable = MwAnnouncementComposable.NAVIGATOR;
        navigatorLambda = new M0.a_2(navigatorComposable, 765597824, false);
    }
}
