package app.reservation.ui3;

import B0.e1_2;

import E0.T0_2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;

import app.theme.R1SColors;
import app.theme.ThemeProvider;

import app.ui2.PainterResources;

import b1.b_2;

import com.seltalor.r1smobile.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Stateless composable body kept as one shared instance.
 */
public final class ShareIconContent implements Function2 {

    public static final ShareIconContent instance = new ShareIconContent();

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // When the changed bits masked by 11 equal 2 and the composer is skipping, the group is
        // skipped and nothing is drawn.
        if ((((Number) obj2).intValue() & 11) == 2) {
            ComposerImpl composerImpl = (ComposerImpl) composer;
            if (composerImpl.getSkipping()) {
                composerImpl.skipToGroupEnd();
                return Unit.INSTANCE;
            }
        }
        b_2 painter = PainterResources.painterResource(R.drawable.ic_raquo, 0, composer);
        T0_2 compositionLocalKey = ThemeProvider.typography;
        e1_2.a(painter, "Share", null, ((R1SColors) ((ComposerImpl) composer).consume(compositionLocalKey)).text01, composer, 56, 4);
        return Unit.INSTANCE;
    }
}
