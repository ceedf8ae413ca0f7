/*
 * Builds the top bar of the calendar sample, chosen by kind. Any kind other than 0 draws
 * WalletViewModel.topAppBar with ComposableLambdas.textLambda as its title, a kind-0 instance as
 * its actions slot, and colors taken from the theme's text01. Kind 0 draws that actions slot: an
 * icon button that holds the stored PickerAction and ComposableLambdas.iconLambda.
 */
package calendar;

import app.actions2.BottomSheetDialog;
import material.WalletViewModel;
import kotlin.Unit;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.runtime.CompositionLocal;
import kotlin.jvm.functions.Function2;
import app.theme.R1SColors;
import app.theme.ThemeProvider;
import androidx.compose.runtime.internal.ComposableLambda;
import composables.ComposableLambdaFactory;

public final class CalendarSampleContent implements Function2 {
    public final int kind;
    public final PickerAction content;

    public CalendarSampleContent(PickerAction pickerAction, int kind) {
        this.kind = kind;
        this.content = pickerAction;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        switch (kind) {
            case 0:
                {
                    Composer composer = (Composer) o;
                    ComposerImpl composerImpl;
                    // The cast and the skipping check run only when the masked flags equal 2; in
                    // that case, if the composer is skipping, nothing is drawn.
                    if ((((Number) o1).intValue() & 0xb) == 2 && (composerImpl = (ComposerImpl) composer).getSkipping()) {
                        composerImpl.skipToGroupEnd();
                    } else {
                        ComposableLambda icon = ComposableLambdas.iconLambda;
                        // The stored PickerAction is passed to iconButton as its first argument,
                        // and the icon content comes from the shared iconLambda rather than a new
                        // lambda.
                        BottomSheetDialog.iconButton(this.content, null, false, null, null, icon, composer, 196608, 30);
                    }
                    return Unit.INSTANCE;
                }
            default:
                {
                    Composer composer = (Composer) o;
                    ComposerImpl composerImpl;
                    if ((((Number) o1).intValue() & 0xb) == 2 && (composerImpl = (ComposerImpl) composer).getSkipping()) {
                        composerImpl.skipToGroupEnd();
                    } else {
                        ComposableLambda title = ComposableLambdas.textLambda;
                        // A new kind-0 instance that shares this PickerAction is wrapped under a
                        // fixed key and passed as the bar's actions slot, which leads back to the
                        // case 0 branch above.
                        ComposableLambda actions = ComposableLambdaFactory.remember(987306396,
                                new CalendarSampleContent(this.content, 0), composer);
                        CompositionLocal colorsKey = ThemeProvider.colorsKey;
                        ComposerImpl themedComposer = (ComposerImpl) composer;
                        // Both colors given to topBarColors come from getText01 of the same theme
                        // local, one read here and one read inline, so the two values match.
                        long text01 = ((R1SColors) themedComposer.consume(colorsKey)).getText01();
                        WalletViewModel.topAppBar(title, null, actions, null, null,
                                BottomSheetDialog.topBarColors(((R1SColors) themedComposer.consume(colorsKey)).getText01(),
                                        text01, composer),
                                composer, 390);
                    }
                    return Unit.INSTANCE;
                }
        }
    }
}
