/*
 * Six singleton Function2 instances, picked by id, that each draw one piece of Compose content.
 * Ids 0 and 3 show one localized string, 1 and 4 show another, and 2 and any other id show a help
 * image described as "Help". invoke takes the Composer and an int of change flags. It emits its
 * content unless the flags allow skipping and the composer is skipping, and it returns Unit on
 * every path.
 */
package app.ui.viewmodel;

import app.actions2.Text;
import app.ui2.PainterResources;
import app.ui2.StringResourcesKt;
import androidx.compose.foundation.ImageKt;
import androidx.compose.runtime.Composer;
import kotlin.jvm.functions.Function2;

import kotlin.Unit;

import androidx.compose.runtime.ComposerImpl;
import com.seltalor.r1smobile.R;


public final class ScreenContent implements Function2 {
    public static final ScreenContent variant0 = new ScreenContent(0);
    public static final ScreenContent variant1 = new ScreenContent(1);
    public static final ScreenContent variant2 = new ScreenContent(2);
    public static final ScreenContent variant3 = new ScreenContent(3);
    public static final ScreenContent variant4 = new ScreenContent(4);
    public static final ScreenContent variant5 = new ScreenContent(5);

    /**
     * Fixed at construction and selects the switch branch, so the six constants differ only in
     * this value.
     */
    public final int id;

    public ScreenContent(int i) {
        this.id = i;
    }

    // Each variant skips when the composer allows it, otherwise emits its text or help icon
    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.id) {
            case 0:
                Composer composer = (Composer) obj;
                // Emits when obj2 & 11 differs from 2, or when getSkipping() returns false; otherwise calls
                // skipToGroupEnd(). Example: obj2 = 3 gives 3 & 11 = 3, so the text is always emitted; obj2 = 2
                // gives 2, so getSkipping() decides.
                if ((((Number) obj2).intValue() & 11) != 2 || !((ComposerImpl) composer).getSkipping()) {
                    // Only the string and the composer come from this branch. The other arguments
                    // are the same fixed values that every text branch passes.
                    Text.draw(StringResourcesKt.localizedString(composer, 2131952352), null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070);
                } else {
                    ((ComposerImpl) composer).skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 1:
                Composer composer2 = (Composer) obj;
                // Same skip test as case 0, applied to this branch's own composer.
                if ((((Number) obj2).intValue() & 11) != 2 || !((ComposerImpl) composer2).getSkipping()) {
                    Text.draw(StringResourcesKt.localizedString(composer2, 2131952351), null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer2, 0, 0, 131070);
                } else {
                    ((ComposerImpl) composer2).skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 2:
                Composer composer3 = (Composer) obj;
                if ((((Number) obj2).intValue() & 11) != 2 || !((ComposerImpl) composer3).getSkipping()) {
                    // The painter comes from ic_help_image, and "Help" is the content description
                    // that accessibility services read out.
                    ImageKt.Image(PainterResources.painterResource(R.drawable.ic_help_image, 0, composer3), "Help", null, null, null, 0.0f, null, composer3, 56, 124);
                } else {
                    ((ComposerImpl) composer3).skipToGroupEnd();
                }
                return Unit.INSTANCE;
            // Same string as case 0. This separate instance is the one OtherScreenLambdas wraps,
            // while ScreenLambdas wraps variant0.
            case 3:
                Composer composer4 = (Composer) obj;
                if ((((Number) obj2).intValue() & 11) != 2 || !((ComposerImpl) composer4).getSkipping()) {
                    Text.draw(StringResourcesKt.localizedString(composer4, 2131952352), null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer4, 0, 0, 131070);
                } else {
                    ((ComposerImpl) composer4).skipToGroupEnd();
                }
                return Unit.INSTANCE;
            // Mirrors case 1, for the instance that OtherScreenLambdas wraps.
            case 4:
                Composer composer5 = (Composer) obj;
                if ((((Number) obj2).intValue() & 11) != 2 || !((ComposerImpl) composer5).getSkipping()) {
                    Text.draw(StringResourcesKt.localizedString(composer5, 2131952351), null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer5, 0, 0, 131070);
                } else {
                    ((ComposerImpl) composer5).skipToGroupEnd();
                }
                return Unit.INSTANCE;
            // Reached by id 5 and by any unlisted id, and draws the same help image as case 2.
            default:
                Composer composer6 = (Composer) obj;
                if ((((Number) obj2).intValue() & 11) != 2 || !((ComposerImpl) composer6).getSkipping()) {
                    ImageKt.Image(PainterResources.painterResource(R.drawable.ic_help_image, 0, composer6), "Help", null, null, null, 0.0f, null, composer6, 56, 124);
                } else {
                    ((ComposerImpl) composer6).skipToGroupEnd();
                }
                return Unit.INSTANCE;
        }
    }
}
