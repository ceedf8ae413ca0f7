/*
 * Draws one of two Material3 icons as a composable function of a Composer and an integer of change
 * flags. Each shared instance fixes which painter resource id is loaded, and both branches skip
 * drawing when the composer can keep its earlier output.
 */
package app.calrotix;

import androidx.compose.material3.IconKt;

import kotlin.Unit;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;

import app.ui2.PainterResources;

public final class ComposableIconRenderer implements kotlin.jvm.functions.Function2 {

    /**
     * FIRST_ICON draws the first resource id below and SECOND_ICON the second. ComposeIconStyles
     * wraps each one once.
     */
    public static final ComposableIconRenderer FIRST_ICON = new ComposableIconRenderer(0);

    public static final ComposableIconRenderer SECOND_ICON = new ComposableIconRenderer(1);

    public final int type;

    public ComposableIconRenderer(int i) {
        this.type = i;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        switch (this.type) {
            case 0:
                Composer composer = (Composer) object;
                ComposerImpl composerImpl;
                // Drawing is skipped only when the flags masked with 11 equal 2 and the composer
                // reports skipping. For example, flags 2 give 2 and may skip, while flags 3 give 3
                // and always draw.
                if ((((Number) object2).intValue() & 11) == 2 && (composerImpl = (ComposerImpl) composer).getSkipping()) {
                    composerImpl.skipToGroupEnd();
                } else {
                    // Loads the painter for this branch's resource id through PainterResources and
                    // hands it to Icon with no content description.
                    IconKt.Icon(PainterResources.painterResource(2131231218, 0, composer), null, null, androidx.compose.ui.Modifier.Companion, composer, 56, 12);
                }
                return Unit.INSTANCE;
            default:
                Composer composer2 = (Composer) object;
                ComposerImpl composerImpl2;
                if ((((Number) object2).intValue() & 11) == 2 && (composerImpl2 = (ComposerImpl) composer2).getSkipping()) {
                    composerImpl2.skipToGroupEnd();
                } else {
                    IconKt.Icon(PainterResources.painterResource(2131231236, 0, composer2), null, null, androidx.compose.ui.Modifier.Companion, composer2, 56, 12);
                }
                return Unit.INSTANCE;
        }
    }
}
