package app.booking.dialog;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.graphics.painter.Painter;
import androidx.compose.ui.res.PainterResources_androidKt;
import androidx.compose.ui.res.StringResources_androidKt;

import app.actions.JavaComposablesKt;
import app.theme.R1SColors;
import app.theme.ThemeProviderKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import com.seltalor.r1smobile.R;

/**
 * Draws one fixed piece of button content chosen by kind: 0 cancel text, 1 confirm text, 2 minus
 * icon, and 3 or any higher value the plus icon. Every branch returns Unit.
 */
public final class ButtonContent implements Function2 {
    public static final ButtonContent cancelLabel = new ButtonContent(0);
    public static final ButtonContent confirmLabel = new ButtonContent(1);
    public static final ButtonContent minusIcon = new ButtonContent(2);
    public static final ButtonContent plusIcon = new ButtonContent(3);
    public final int kind;

    public ButtonContent(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Object plus;
        switch (this.kind) {
            case 0:
                Composer cancelComposer = (Composer) obj;
                // The flags in obj2 are masked with 11. Content is emitted unless the masked value
                // is 2 and getSkipping() is true, in which case skipToGroupEnd() runs instead.
                if ((((Number) obj2).intValue() & 11) != 2 || !cancelComposer.getSkipping()) {
                    JavaComposablesKt.MaterialText(StringResources_androidKt.stringResource(R.string.cancel, cancelComposer, 0), cancelComposer, 0);
                } else {
                    cancelComposer.skipToGroupEnd();
                }
                plus = Unit.INSTANCE;
                break;
            case 1:
                Composer confirmComposer = (Composer) obj;
                if ((((Number) obj2).intValue() & 11) != 2 || !confirmComposer.getSkipping()) {
                    JavaComposablesKt.MaterialText(StringResources_androidKt.stringResource(R.string.confirm, confirmComposer, 0), confirmComposer, 0);
                } else {
                    confirmComposer.skipToGroupEnd();
                }
                plus = Unit.INSTANCE;
                break;
            case 2:
                Composer minusComposer = (Composer) obj;
                if ((((Number) obj2).intValue() & 11) != 2 || !minusComposer.getSkipping()) {
                    // The icon tint is read from the theme's color scheme on each call, so it
                    // follows the theme in effect. The content description is the literal "Minus",
                    // not a string resource.
                    Painter icon = PainterResources_androidKt.painterResource(R.drawable.ic_minus, minusComposer, 0);
                    R1SColors colors = minusComposer.consume(ThemeProviderKt.localColorScheme);
                    long color = colors.getText01();
                    JavaComposablesKt.MaterialIcon(icon, "Minus", color, minusComposer, 0);
                } else {
                    minusComposer.skipToGroupEnd();
                }
                plus = Unit.INSTANCE;
                break;
            default:
                Composer plusComposer = (Composer) obj;
                if ((((Number) obj2).intValue() & 11) != 2 || !plusComposer.getSkipping()) {
                    // Mirrors the minus branch except for the drawable and the literal "Plus".
                    Painter icon2 = PainterResources_androidKt.painterResource(R.drawable.ic_plus, plusComposer, 0);
                    R1SColors colors2 = plusComposer.consume(ThemeProviderKt.localColorScheme);
                    long color2 = colors2.getText01();
                    JavaComposablesKt.MaterialIcon(icon2, "Plus", color2, plusComposer, 0);
                } else {
                    plusComposer.skipToGroupEnd();
                }
                plus = Unit.INSTANCE;
                break;
        }
        return plus;
    }
}
