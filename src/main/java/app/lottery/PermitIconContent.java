/*
 * Renders an ActionIconButton with the back-arrow icon, the two received colors and the
 * emergency_alerts label, and it calls onBack on click. invoke first completes the Compose change
 * flags for both colors. It then draws the button or skips to the end of the group.
 */
package app.lottery;

import kotlin.Unit;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;

import kotlin.jvm.functions.Function5;

import graphics.Color2;

import app.actions.ActionDispatcher;
import app.ui.compose2.CollapsingHeaderKt;
import app.ui2.PainterResources;
import app.ui2.StringResources;

import com.seltalor.r1smobile.R;

import layout.ButtonScope;

public final class PermitIconContent implements Function5 {
    public final kotlin.jvm.functions.Function0 $onBack;

    public PermitIconContent(kotlin.jvm.functions.Function0 onBack) {
        this.$onBack = onBack;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4, Object obj5) {
        ButtonScope buttonScope = (ButtonScope) obj;
        long j10 = Color2.value(obj2);
        long j11 = Color2.value(obj3);
        Composer composer = (Composer) obj4;
        int intValue = ((Number) obj5).intValue();
        // Compose change flags: record whether each color argument changed
        if ((intValue & 112) == 0) {
            intValue |= ((ComposerImpl) composer).changed(j10) ? 32 : 16;
        }
        int i6 = intValue;
        if ((i6 & 896) == 0) {
            i6 |= ((ComposerImpl) composer).changed(j11) ? 256 : 128;
        }
        // Skips only when the masked flags equal 1168 and the composer is skipping. For example, a
        // changed first color sets 32 instead of 16, and 16 is in the mask, so the masked value
        // then differs and the button is drawn.
        if ((i6 & 5841) != 1168 || !((ComposerImpl) composer).getSkipping()) {
            // Forwards both colors' change bits to ActionIconButton, so it can skip on its own
            // too.
            CollapsingHeaderKt.ActionIconButton(PainterResources.painterResource(R.drawable.ic_baseline_arrow_back_24, 0, composer), j10, j11, StringResources.stringResource(composer, R.string.emergency_alerts), null, this.$onBack, composer, (i6 & 112) | 8 | (i6 & 896), 16);
        } else {
            ((ComposerImpl) composer).skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
