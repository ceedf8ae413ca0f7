package app.recarea;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import app.zentenix.ComposeKeys;
import app.search.ui2.FilterScreenKt;
import app.search.ui2.FilterWidgets;
import app.search.ui2.NoInternetComposables;
import app.search.ui2.SearchScreenContent;
import app.ui2.AlertScreens;
import app.ui2.ContentComposablesKt;
import app.ui2.GalleryScreen;
import app.ui2.TextHelpers;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Passes text and modifier to one of ten text composables chosen by _switching_field. Any selector
 * above 8 goes to showHtmlText.
 */
public final class TextContentLambda implements Function2 {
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
            case 0:
                Composer composer = (Composer) obj;
                GatewayComponents.HtmlDescription(this.text, this.modifier, composer, RecomposeScopeImplKt.updateChangedFlags(1));
                break;
            case 1:
                Composer composer2 = (Composer) obj;
                int flags1 = ComposeKeys.changedFlags(obj2, this.text, "$title", 1);
                FilterWidgets.sectionTitle(this.text, this.modifier, composer2, flags1);
                break;
            case 2:
                Composer composer3 = (Composer) obj;
                int flags2 = ComposeKeys.changedFlags(obj2, this.text, "$text", 1);
                NoInternetComposables.ContentText(this.text, this.modifier, composer3, flags2);
                break;
            case 3:
                Composer composer4 = (Composer) obj;
                int flags3 = ComposeKeys.changedFlags(obj2, this.text, "$label", 1);
                FilterScreenKt.showHighlightedLabel(this.text, this.modifier, composer4, flags3);
                break;
            case 4:
                Composer composer5 = (Composer) obj;
                SearchScreenContent.showSectionHeader(this.text, this.modifier, composer5, RecomposeScopeImplKt.updateChangedFlags(1));
                break;
            case 5:
                Composer composer6 = (Composer) obj;
                int flags4 = ComposeKeys.changedFlags(obj2, this.text, "$text", 1);
                TextHelpers.BoldStrippedText(this.text, this.modifier, composer6, flags4);
                break;
            case 6:
                Composer composer7 = (Composer) obj;
                int flags5 = ComposeKeys.changedFlags(obj2, this.text, "$text", 1);
                TextHelpers.BodyText(this.text, this.modifier, composer7, flags5);
                break;
            case 7:
                Composer composer8 = (Composer) obj;
                GalleryScreen.TextBlock(this.text, this.modifier, composer8, RecomposeScopeImplKt.updateChangedFlags(1));
                break;
            case 8:
                Composer composer9 = (Composer) obj;
                int flags6 = ComposeKeys.changedFlags(obj2, this.text, "$title", 1);
                AlertScreens.SectionHeader(this.text, this.modifier, composer9, flags6);
                break;
            default:
                Composer composer10 = (Composer) obj;
                ContentComposablesKt.showHtmlText(this.text, this.modifier, composer10, RecomposeScopeImplKt.updateChangedFlags(1));
                break;
        }
        return Unit.INSTANCE;
    }
}
