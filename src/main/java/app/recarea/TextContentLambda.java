/*
 * Routes one text and one modifier to one of ten text composables chosen by the stored index,
 * including a section title, a highlighted label, body text and HTML text, and returns
 * Unit.INSTANCE. Text and modifier pass through unchanged; only the flag argument and the trailing
 * arguments differ between cases.
 */
package app.recarea;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import app.zentenix.ComposeKeys;
import app.search.ui2.FilterScreenKtKt;
import app.search.ui2.FilterWidgetsKt;
import app.search.ui2.NoInternetComposablesKt;
import app.search.ui2.SearchScreenContentKt;
import app.ui2.AlertScreens;
import app.ui2.ContentComposablesKtKt;
import app.ui2.GalleryScreen;
import app.ui2.TextHelpers;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class TextContentLambda implements Function2 {
    /**
     * Indexes 0 to 8 have their own case; every other value reaches the default, which calls
     * ContentComposablesKtKt.showHtmlText.
     */
    public final int _switching_field;
    public final String text;
    public final Modifier modifier;

    public TextContentLambda(String str, Modifier modifier, int flags, int i) {
        this._switching_field = i;
        this.text = str;
        this.modifier = modifier;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Cases 1, 2, 3, 5, 6 and 8 derive their flags from obj2 through ComposeKeys.changedFlags,
        // labelled $title, $text or $label. Cases 0, 4, 7 and default ignore obj2 and pass
        // RecomposeScopeImplKt.updateChangedFlags(1).
        switch (this._switching_field) {
            // Case 0 and the default both take HTML-named paths but through different functions,
            // GatewayComponents.HtmlDescription here and ContentComposablesKtKt.showHtmlText in
            // the default.
            case 0:
                Composer composer = (Composer) obj;
                GatewayComponents.HtmlDescription(this.text, this.modifier, composer, RecomposeScopeImplKt.updateChangedFlags(1), 0);
                break;
            case 1:
                Composer composer2 = (Composer) obj;
                int flags1 = ComposeKeys.changedFlags(obj2, this.text, "$title", 1);
                FilterWidgetsKt.sectionTitle(this.text, this.modifier, composer2, flags1, 0);
                break;
            case 2:
                Composer composer3 = (Composer) obj;
                int flags2 = ComposeKeys.changedFlags(obj2, this.text, "$text", 1);
                NoInternetComposablesKt.ContentText(this.text, this.modifier, composer3, flags2, 0);
                break;
            case 3:
                Composer composer4 = (Composer) obj;
                int flags3 = ComposeKeys.changedFlags(obj2, this.text, "$label", 1);
                // Cases 3 and 7 call four-argument functions with no trailing 0; every other case
                // passes 0 as a fifth argument.
                FilterScreenKtKt.showHighlightedLabel(this.text, this.modifier, composer4, flags3);
                break;
            case 4:
                Composer composer5 = (Composer) obj;
                SearchScreenContentKt.showSectionHeader(this.text, this.modifier, composer5, RecomposeScopeImplKt.updateChangedFlags(1), 0);
                break;
            case 5:
                Composer composer6 = (Composer) obj;
                int flags4 = ComposeKeys.changedFlags(obj2, this.text, "$text", 1);
                // Cases 5 and 6 both go through TextHelpers.INSTANCE with the same flag derivation
                // but reach different functions, BoldStrippedText and BodyText.
                TextHelpers.INSTANCE.BoldStrippedText(this.text, this.modifier, composer6, flags4, 0);
                break;
            case 6:
                Composer composer7 = (Composer) obj;
                int flags5 = ComposeKeys.changedFlags(obj2, this.text, "$text", 1);
                TextHelpers.INSTANCE.BodyText(this.text, this.modifier, composer7, flags5, 0);
                break;
            case 7:
                Composer composer8 = (Composer) obj;
                GalleryScreen.TextBlock(this.text, this.modifier, composer8, RecomposeScopeImplKt.updateChangedFlags(1));
                break;
            case 8:
                Composer composer9 = (Composer) obj;
                int flags6 = ComposeKeys.changedFlags(obj2, this.text, "$title", 1);
                AlertScreens.INSTANCE.SectionHeader(this.text, this.modifier, composer9, flags6, 0);
                break;
            default:
                Composer composer10 = (Composer) obj;
                ContentComposablesKtKt.showHtmlText(this.text, this.modifier, composer10, RecomposeScopeImplKt.updateChangedFlags(1), 0);
                break;
        }
        return Unit.INSTANCE;
    }
}
