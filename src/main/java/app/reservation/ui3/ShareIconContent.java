/*
 * Composable body, held as one shared instance, that draws the ic_raquo drawable as an icon
 * described as "Share". The icon is tinted with getText01 from the R1SColors value read through
 * ThemeProvider.typography.
 */
package app.reservation.ui3;

import app.actions2.Icon;

import androidx.compose.runtime.CompositionLocal;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;

import app.theme.R1SColors;
import app.theme.ThemeProvider;

import app.ui2.PainterResources;

import androidx.compose.ui.graphics.painter.Painter;

import com.seltalor.r1smobile.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ShareIconContent implements Function2 {

    public static final ShareIconContent instance = new ShareIconContent();

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // When the changed flags masked with 11 equal 2 and the composer is skipping, the group is
        // skipped and the earlier output stands; otherwise the icon is drawn.
        if ((((Number) obj2).intValue() & 11) == 2) {
            ComposerImpl composerImpl = (ComposerImpl) composer;
            if (composerImpl.getSkipping()) {
                composerImpl.skipToGroupEnd();
                return Unit.INSTANCE;
            }
        }
        Painter painter = PainterResources.painterResource(R.drawable.ic_raquo, 0, composer);
        CompositionLocal compositionLocalKey = ThemeProvider.typography;
        Icon.draw(painter, "Share", null, ((R1SColors) ((ComposerImpl) composer).consume(compositionLocalKey)).getText01(), composer, 56, 4);
        return Unit.INSTANCE;
    }
}
