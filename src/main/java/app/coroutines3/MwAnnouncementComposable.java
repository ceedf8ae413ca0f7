/*
 * Renders one of two composable screens as a function of a Composer and an integer of change
 * flags, and the shared instance used fixes the branch. CONTENT_SCREEN shows the helper content
 * screen filling all available space. NAVIGATOR renders ActivityNavigator with every object
 * argument left null.
 */
package app.coroutines3;

import kotlin.Unit;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;

import kotlin.jvm.functions.Function2;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.ui.Modifier;

import app.ui2.ActivityNavigator;
import app.ui2.ScreenHelpers;

public final class MwAnnouncementComposable implements Function2 {

    public static final MwAnnouncementComposable CONTENT_SCREEN = new MwAnnouncementComposable(0);

    public static final MwAnnouncementComposable NAVIGATOR = new MwAnnouncementComposable(1);

    public final int type;

    public MwAnnouncementComposable(int i) {
        this.type = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.type) {
            case 0:
                Composer composer = (Composer) obj;
                ComposerImpl composerImpl;
                // Rendering is skipped only when the flags masked with 11 equal 2 and the composer
                // is skipping, as with flags 2. Flags 0 or 3 always render.
                if ((((Number) obj2).intValue() & 11) == 2 && (composerImpl = (ComposerImpl) composer).getSkipping()) {
                    composerImpl.skipToGroupEnd();
                } else {
                    // fillMaxSize with fraction 1.0 gives the content screen all available width
                    // and height, and its second argument is left null.
                    ScreenHelpers.INSTANCE.ContentScreen(SizeKt.fillMaxSize(Modifier.Companion, 1.0f), null, composer, 0, 2);
                }
                return Unit.INSTANCE;
            default:
                Composer composer2 = (Composer) obj;
                ComposerImpl composerImpl2;
                if ((((Number) obj2).intValue() & 11) == 2 && (composerImpl2 = (ComposerImpl) composer2).getSkipping()) {
                    composerImpl2.skipToGroupEnd();
                } else {
                    ActivityNavigator.Render(null, null, null, null, composer2, 0);
                }
                return Unit.INSTANCE;
        }
    }
}
