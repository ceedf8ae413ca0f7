/*
 * Composable content that, for kind 0, renders its text as HTML through HtmlContent.WebPage with
 * the default modifier. For any other kind it renders the text as a section header through
 * VenueDetailScreens.SectionHeader. The stored tag is passed to either target, and the changed
 * flags for each call are derived from the incoming Integer by ComposeKeys.changedFlags.
 */
package app.compose;

import app.zentenix.ComposeKeys;
import app.ui2.VenueDetailScreens;

import kotlin.Unit;

import modifier.DefaultModifier;

import androidx.compose.runtime.Composer;

public final class HtmlOrTitleContent implements kotlin.jvm.functions.Function2 {
    public final int kind;
    public final String text;
    public final int tag;

    public HtmlOrTitleContent(String text, int tag, int i2, int kind) {
        this.kind = kind;
        this.text = text;
        this.tag = tag;
    }

    @Override // functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        int i = this.kind;
        Composer composer = (Composer) obj;
        Integer integer = (Integer) obj2;
        switch (i) {
            case 0: {
                String html = this.text;
                int changed = ComposeKeys.changedFlags(integer, html, "$html", 385);
                HtmlContent.WebPage(html, this.tag, DefaultModifier.INSTANCE, composer, changed);
                break;
            }
            default: {
                String title = this.text;
                int changed = ComposeKeys.changedFlags(integer, title, "$title", 1);
                VenueDetailScreens.SectionHeader(title, this.tag, composer, changed);
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
