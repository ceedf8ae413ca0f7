/*
 * Composable content that shows one of two string resources as MaterialText. Kind 0 shows the
 * positive-button text of the discard-uncommitted-exclusions dialog, and any other kind shows its
 * title. The shared instances firstInstance and secondInstance cover the two kinds. Before
 * emitting, each branch checks the Compose changed bits so the composer can skip the group when
 * nothing needs redrawing.
 */
package app.compose;

import app.actions.JavaComposablesKt;
import androidx.compose.ui.res.StringResources_androidKt;

import kotlin.Unit;

import com.seltalor.r1smobile.R;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;

public final class ResourceTextContent implements kotlin.jvm.functions.Function2 {
    public static final ResourceTextContent firstInstance = new ResourceTextContent(0);
    public static final ResourceTextContent secondInstance = new ResourceTextContent(1);
    public final int kind;

    public ResourceTextContent(int i) {
        this.kind = i;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                Composer composer = (Composer) obj;
                // The changed mask is ANDed with 11 and compared to 2, and only when that holds
                // and the composer reports skipping is the group skipped. On any other combination
                // the text is emitted.
                if ((((Number) obj2).intValue() & 11) == 2) {
                    ComposerImpl composerImpl = (ComposerImpl) composer;
                    if (composerImpl.getSkipping()) {
                        composerImpl.skipToGroupEnd();
                        return Unit.INSTANCE;
                    }
                }
                JavaComposablesKt.MaterialText(StringResources_androidKt.stringResource(R.string.compose_dialog_discard_uncommitted_exclusions_positive_button, composer, 0), composer, 0);
                return Unit.INSTANCE;
            default:
                Composer composer2 = (Composer) obj;
                if ((((Number) obj2).intValue() & 11) == 2) {
                    ComposerImpl composerImpl2 = (ComposerImpl) composer2;
                    if (composerImpl2.getSkipping()) {
                        composerImpl2.skipToGroupEnd();
                        return Unit.INSTANCE;
                    }
                }
                JavaComposablesKt.MaterialText(StringResources_androidKt.stringResource(R.string.compose_dialog_discard_uncommitted_exclusions_title, composer2, 0), composer2, 0);
                return Unit.INSTANCE;
        }
    }
}
