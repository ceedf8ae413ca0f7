/*
 * Supplies the composable bodies for three fixed pieces of UI, picked by kind: a share icon, a
 * message that tickets could not be loaded, and a message that tickets are unavailable. Each call
 * receives the Composer and the change flags from the Compose runtime. When nothing changed and
 * the composer allows skipping, the group is skipped instead of being drawn again. The three
 * shared instances are the bodies that the ComposableSingletons classes wrap.
 */
package app.coroutines2;


import kotlin.Unit;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.graphics.painter.Painter;
import androidx.compose.ui.res.PainterResources_androidKt;
import kotlin.jvm.functions.Function2;

import app.actions.JavaComposablesKt;

import app.theme.R1SColors;
import app.theme.ThemeProviderKt;
import com.seltalor.r1smobile.R;

public final class ReservationLambda implements Function2 {
    /**
     * 0 draws the share icon, 1 the load-failure text, and any other value the unavailable text.
     */
    public final int kind;

    public static final ReservationLambda INSTANCE = new ReservationLambda(0);
    public static final ReservationLambda INSTANCE2 = new ReservationLambda(1);
    public static final ReservationLambda INSTANCE3 = new ReservationLambda(2);

    public ReservationLambda(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object a, Object b) {
        Composer composer = (Composer) a;
        // The second argument is the Compose change bitmask, passed as a boxed number.
        int changed = ((Number) b).intValue();
        Unit unit;
        switch (this.kind) {
            case 0:
                // When the masked flags equal 2 and the composer is skipping, nothing is drawn.
                if ((changed & 0xB) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    Painter painter = PainterResources_androidKt.painterResource(R.drawable.ic_share, composer, 0);
                    // The icon's content description is Share, and its tint comes from the color
                    // scheme read from localColorScheme at this point in the tree.
                    JavaComposablesKt.MaterialIcon(painter, "Share", composer.consume(ThemeProviderKt.localColorScheme).getText01(), composer, 0);
                }
                unit = Unit.INSTANCE;
                break;
            case 1:
                // Same skip test as kind 0, applied to the load-failure text.
                if ((changed & 0xB) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    JavaComposablesKt.MaterialText("Unable to load tickets", composer, 6);
                }
                unit = Unit.INSTANCE;
                break;
            default:
                if ((changed & 0xB) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    // Longer fallback text, shown for any kind other than 0 or 1.
                    JavaComposablesKt.MaterialText("Tickets are unavailable for your reservation. Check your connection and try again.", composer, 6);
                }
                unit = Unit.INSTANCE;
                break;
        }
        return unit;
    }
}
