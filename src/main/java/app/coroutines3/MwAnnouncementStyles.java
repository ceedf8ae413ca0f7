/*
 * Creates, at class load, the two ComposableLambdaImpl wrappers around MwAnnouncementComposable's
 * shared instances, one for the content screen and one for the navigator. Each is built once and
 * reused by every caller.
 */
package app.coroutines3;

public abstract class MwAnnouncementStyles {

    public static final androidx.compose.runtime.internal.ComposableLambdaImpl contentScreenLambda;

    public static final androidx.compose.runtime.internal.ComposableLambdaImpl navigatorLambda;

    static {
        MwAnnouncementComposable mwAnnouncementComposable = MwAnnouncementComposable.CONTENT_SCREEN;
        contentScreenLambda = new androidx.compose.runtime.internal.ComposableLambdaImpl(-680983042, false, mwAnnouncementComposable);
        MwAnnouncementComposable navigatorComposable = MwAnnouncementComposable.NAVIGATOR;
        navigatorLambda = new androidx.compose.runtime.internal.ComposableLambdaImpl(765597824, false, navigatorComposable);
    }
}
