/*
 * Two-level composable content for the venue date screen. The default variant wraps the content in
 * ThemeProvider. Inside it, a nested instance with variant 0 draws DatePickerScreen with the
 * activity's AvailabilityViewModel. Both levels share the activity reference given at
 * construction.
 */
package app.availability;

import app.compose.runtime.ComposableLambdas;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import app.theme.ThemeProviderKt;
import app.ui2.DatePickerScreens;

import com.seltalor.r1smobile.activities.venue.v2.dates.VenueDateComposeActivity;

public final class VenueDateComposeLambda implements Function2 {
    public final int variant;
    public final VenueDateComposeActivity activity;

    public VenueDateComposeLambda(VenueDateComposeActivity venueDateComposeActivity, int i) {
        this.variant = i;
        this.activity = venueDateComposeActivity;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        VenueDateComposeActivity venueDateComposeActivity = this.activity;
        Unit unit = Unit.INSTANCE;
        switch (this.variant) {
            case 0:
                Composer composer = (Composer) obj;
                // Content is emitted unless the changed bits masked by 11 equal 2 while the
                // composer is skipping; only in that case is the whole group skipped.
                if ((((Number) obj2).intValue() & 11) != 2 || !((ComposerImpl) composer).getSkipping()) {
                    int i = VenueDateComposeActivity.INITIAL_VALUE;
                    // A new VenueDateActivityAction with variant 1 is built on each pass and
                    // passed to the screen as its action callback.
                    DatePickerScreens.DatePickerScreen((AvailabilityViewModel) venueDateComposeActivity.viewModel.getValue(), new VenueDateActivityAction(venueDateComposeActivity, 1), composer, 8);
                } else {
                    ((ComposerImpl) composer).skipToGroupEnd();
                }
                return unit;
            default:
                Composer composer2 = (Composer) obj;
                if ((((Number) obj2).intValue() & 11) != 2 || !((ComposerImpl) composer2).getSkipping()) {
                    // The variant 0 instance is wrapped through ComposableLambdas, so the date
                    // picker content runs inside ThemeProvider.
                    ThemeProviderKt.ThemeProvider(false, ComposableLambdas.composableLambda(-2147365164, new VenueDateComposeLambda(venueDateComposeActivity, 0), composer2), composer2, 48, 1);
                } else {
                    ((ComposerImpl) composer2).skipToGroupEnd();
                }
                return unit;
        }
    }
}
