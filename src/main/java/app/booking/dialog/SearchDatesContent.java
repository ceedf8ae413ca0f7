/*
 * Composes the search-dates screen for a SearchDatesComposeActivity in two layers, chosen by kind.
 * Any kind other than 0 is the outer layer: it wraps the screen in ThemeProvider and passes a new
 * kind-0 instance for the same activity as the themed content. Kind 0 is the inner layer: it reads
 * the activity's two view models and hands them, with four callbacks, to SearchDatesScreen.
 */
package app.booking.dialog;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import app.actions.UiCallback;
import app.search.ui2.SearchDatesScreen;
import app.theme.ThemeProviderKt;
import calendar.DatePickerViewModel;
import com.seltalor.r1smobile.activities.search.dates.SearchDatesComposeActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class SearchDatesContent implements Function2 {
    public final int kind;
    public final SearchDatesComposeActivity activity;

    public SearchDatesContent(SearchDatesComposeActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                Composer composer = (Composer) obj;
                // Content is skipped only when the masked flags equal 2 and the composer is
                // skipping.
                if ((((Number) obj2).intValue() & 11) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    // Both view models are read through getValue each time this branch composes.
                    // The three SearchDatesAction callbacks differ only by their codes 1, 2 and 3.
                    SearchDatesScreen.INSTANCE.SearchDatesContent(
                            (CalendarViewModel) this.activity.getSearchViewModel().getValue(),
                            (DatePickerViewModel) this.activity.getDateViewModel().getValue(),
                            new SearchDatesAction(this.activity, 1),
                            new SearchDatesAction(this.activity, 2),
                            new SearchDatesAction(this.activity, 3),
                            new UiCallback(this.activity, 26),
                            composer,
                            72);
                }
                return Unit.INSTANCE;
            default:
                Composer composer2 = (Composer) obj;
                // This uses the same skip rule as kind 0, so the theme setup is skipped only when
                // the masked flags equal 2 and the composer is skipping.
                if ((((Number) obj2).intValue() & 11) == 2 && composer2.getSkipping()) {
                    composer2.skipToGroupEnd();
                } else {
                    // rememberComposableLambda stores the kind-0 lambda in the composition under
                    // its key, so recompositions reuse it instead of building a new one each pass.
                    ThemeProviderKt.ThemeProvider(false,
                            ComposableLambdaKt.rememberComposableLambda(-728144601, true, new SearchDatesContent(this.activity, 0), composer2, 54),
                            composer2, 48, 1);
                }
                return Unit.INSTANCE;
        }
    }
}
