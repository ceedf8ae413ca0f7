/*
 * Draws the two small pieces of the calendar sample's top bar, chosen by kind. Kind 0 shows the
 * R.string.select_a_date text, and any other kind shows the ic_back_arrow icon with its content
 * description. The shared text and icon instances are the ones that ComposableLambdas wraps as
 * textLambda and iconLambda.
 */
package calendar;

import app.actions2.Text;
import app.actions2.Icon;
import kotlin.Unit;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import kotlin.jvm.functions.Function2;
import app.ui2.PainterResources;
import app.ui2.StringResources;
import com.seltalor.r1smobile.R;

public final class SampleContentLambda implements Function2 {
    /**
     * These two shared instances cover both branches. Any other kind number would also take the
     * icon branch, because every non-zero kind falls into the default case.
     */
    public static final SampleContentLambda text = new SampleContentLambda(0);
    public static final SampleContentLambda icon = new SampleContentLambda(1);
    public final int kind;

    public SampleContentLambda(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        switch (kind) {
            case 0:
                {
                    Composer composer = (Composer) o;
                    ComposerImpl composerImpl;
                    if ((((Number) o1).intValue() & 0xb) == 2 && (composerImpl = (ComposerImpl) composer).getSkipping()) {
                        composerImpl.skipToGroupEnd();
                    } else {
                        // Only the text argument is set here. The remaining nulls, zeros and false
                        // are passed along with the trailing flag values, which Text.text
                        // interprets.
                        Text.text(StringResources.stringResource(composer, R.string.select_a_date), null, 0L, 0L, null, null, 0L,
                                null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070);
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
                        // The painter and the description are both resolved through the current
                        // composer before Icon.icon is called.
                        Icon.icon(PainterResources.painterResource(R.drawable.ic_back_arrow, 0, composer),
                                StringResources.stringResource(composer, R.string.calendar_back_icon_description), null, 0L, composer, 8, 12);
                    }
                    return Unit.INSTANCE;
                }
        }
    }
}
