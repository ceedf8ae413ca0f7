/*
 * Provides the composable bodies that put the calendar picker sample on screen, chosen by kind.
 * Any kind other than 0 applies ThemeProvider.theme and passes it a kind-0 instance as content.
 * Kind 0 then renders CalendarPickerScreen from the activity's view model with two PickerAction
 * callbacks. Both branches use the activity captured at construction.
 */
package calendar;

import kotlin.Unit;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import kotlin.jvm.functions.Function2;
import composables.ComposableLambdaFactory;
import app.theme.ThemeProvider;
import calendar.CalendarPickerScreen;
import com.seltalor.r1smobile.activities.compose.calendar.CalendarPickerSampleActivity;

public final class CalendarPickerContent implements Function2 {
    public final int kind;
    public final CalendarPickerSampleActivity activity;

    public CalendarPickerContent(CalendarPickerSampleActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        int kind = this.kind;
        Unit unit = Unit.INSTANCE;
        CalendarPickerSampleActivity activity = this.activity;
        switch (kind) {
            case 0:
                {
                    Composer composer = (Composer) o;
                    // When the flag bits masked by 0xb equal 2 and the composer reports that it is
                    // skipping, the body does not run and the group is skipped to its end.
                    if ((((Number) o1).intValue() & 0xb) == 2) {
                        ComposerImpl composerImpl = (ComposerImpl) composer;
                        if (composerImpl.getSkipping()) {
                            composerImpl.skipToGroupEnd();
                            return unit;
                        }
                    }
                    // The two actions differ only in their kind argument, 1 and 2, and both hold
                    // the same activity.
                    CalendarPickerScreen.render((DatePickerViewModel) activity.viewModel.getValue(),
                            new PickerAction(activity, 1), new PickerAction(activity, 2), composer, 8);
                    return unit;
                }
            default:
                {
                    Composer composer = (Composer) o;
                    if ((((Number) o1).intValue() & 0xb) == 2) {
                        ComposerImpl composerImpl = (ComposerImpl) composer;
                        if (composerImpl.getSkipping()) {
                            composerImpl.skipToGroupEnd();
                            return unit;
                        }
                    }
                    // The kind-0 instance goes through ComposableLambdaFactory.remember with a
                    // fixed key before it becomes the theme's content, so the picker itself is
                    // drawn by the case 0 branch above.
                    ThemeProvider.theme(false,
                            ComposableLambdaFactory.remember(-627797974, new CalendarPickerContent(activity, 0), composer),
                            composer, 48, 1);
                    return unit;
                }
        }
    }
}
