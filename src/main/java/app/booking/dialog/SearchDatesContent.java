package app.booking.dialog;

import Dc.D_2;

import app.actions.UiCallback;
import app.search.ui2.SearchDatesScreen;
import app.theme.ThemeProvider;
import calendar.DatePickerViewModel;
import com.seltalor.r1smobile.activities.search.dates.SearchDatesComposeActivity;

/**
 * Kind 0 builds the search-dates screen. Any other kind wraps a kind-0 instance in the app theme.
 */
public final class SearchDatesContent implements Rc.n_2 {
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
                E0.m_2 composer = (E0.m_2) obj;
                // Content is skipped and O() called only when the masked flags equal 2 and B() is
                // true.
                if ((((Number) obj2).intValue() & 11) == 2 && ((E0.q_2) composer).B()) {
                    ((E0.q_2) composer).O();
                } else {
                    int stable = SearchDatesComposeActivity.stable;
                    // Both view models are read through getValue on every call, so the screen
                    // receives whatever the activity holds at that moment. All callbacks are bound
                    // to the same activity.
                    SearchDatesScreen.content(
                            (PermitTypeRow) this.activity.searchViewModel.getValue(),
                            (DatePickerViewModel) this.activity.dateViewModel.getValue(),
                            new CampgroundNavigationEvent(this.activity, 1),
                            new CampgroundNavigationEvent(this.activity, 2),
                            new CampgroundNavigationEvent(this.activity, 3),
                            new UiCallback(this.activity, 26),
                            composer,
                            72);
                }
                return D_2.a;
            default:
                E0.m_2 composer2 = (E0.m_2) obj;
                if ((((Number) obj2).intValue() & 11) == 2 && ((E0.q_2) composer2).B()) {
                    ((E0.q_2) composer2).O();
                } else {
                    // The content block is a new kind-0 SearchDatesContent, so this branch adds
                    // only the theme around the screen.
                    ThemeProvider.applyTheme(false,
                            M0.b_2.c(-728144601, new SearchDatesContent(this.activity, 0), composer2),
                            composer2, 48, 1);
                }
                return D_2.a;
        }
    }
}
