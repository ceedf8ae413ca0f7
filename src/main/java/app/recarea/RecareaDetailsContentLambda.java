/*
 * Two composable bodies selected by an index. Any index other than 0 applies
 * ThemeProvider.applyTheme around a remembered RecareaDetailsContentLambda with index 0. Index 0
 * calls FacilityScreenKt.facilityScreen with callbacks bound to methods of the stored activity, so
 * both bodies act on the same activity reference.
 */
package app.recarea;

import com.seltalor.r1smobile.activities.recarea.RecareaDetailsComposeActivity;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import app.theme.ThemeProvider;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class RecareaDetailsContentLambda implements Function2 {
    public final int _switching_field;
    public final RecareaDetailsComposeActivity activity;

    public RecareaDetailsContentLambda(RecareaDetailsComposeActivity recareaDetailsComposeActivity, int i) {
        this._switching_field = i;
        this.activity = recareaDetailsComposeActivity;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this._switching_field) {
            case 0:
                Composer composer = (Composer) obj;
                // Skip guard: when the flags masked by 11 equal 2 and the composer is already
                // skipping, skipToGroupEnd ends this body without calling facilityScreen; flags 2
                // or 6 qualify, flags 0 or 3 do not.
                if ((((Number) obj2).intValue() & 11) == 2) {
                    ComposerImpl composerImpl = (ComposerImpl) composer;
                    if (composerImpl.getSkipping()) {
                        composerImpl.skipToGroupEnd();
                        break;
                    }
                }
                // The first constructor argument of each reference matches the parameter count in
                // its descriptor: 0 for handleBack()V, 1 for openGallery(I)V, 2 for openMap(DD)V.
                // lazyRepository must yield a String or the cast fails. The second facilityScreen
                // argument is null here, while RecareaDetailsScreenLambda passes a SearchViewModel
                // in that slot.
                FacilityScreenKt.facilityScreen((String) this.activity.lazyRepository.getValue(), null, new ActivityMethodRef(0, this.activity, RecareaDetailsComposeActivity.class, "handleBack", "handleBack()V", 0, 7), new ActivityMethodRefWithArg(1, this.activity, RecareaDetailsComposeActivity.class, "navigateToEntity", "navigateToEntity(Lcom/seltalor/r1smobile/activities/recarea/RecareaEntityCardUiModel;)V", 0, 11), new ActivityMethodRefWithArg(1, this.activity, RecareaDetailsComposeActivity.class, "openGallery", "openGallery(I)V", 0, 12), new ActivityMethodRef(0, this.activity, RecareaDetailsComposeActivity.class, "openDatePicker", "openDatePicker()V", 0, 8), new ActivityMethodRef(0, this.activity, RecareaDetailsComposeActivity.class, "openAlerts", "openAlerts()V", 0, 9), new ActivityMethodRefWithArg(1, this.activity, RecareaDetailsComposeActivity.class, "openEntrancePass", "openEntrancePass(Ljava/lang/String;)V", 0, 13), new ActivityDelegateFunction(2, this.activity, RecareaDetailsComposeActivity.class, "openMap", "openMap(DD)V", 0, 0), new ActivityMethodRef(0, this.activity, RecareaDetailsComposeActivity.class, "openDonation", "openDonation()V", 0, 10), new ActivityMethodRef(0, this.activity, RecareaDetailsComposeActivity.class, "shareRecArea", "shareRecArea()V", 0, 11), new ActivityMethodRef(0, this.activity, RecareaDetailsComposeActivity.class, "handleFavoriteTap", "handleFavoriteTap()V", 0, 6), new ActivityActionRunner(this.activity, 0), (Composer) obj, 0, 0);
                break;
            default:
                Composer composer2 = (Composer) obj;
                if ((((Number) obj2).intValue() & 11) == 2) {
                    ComposerImpl composerImpl2 = (ComposerImpl) composer2;
                    if (composerImpl2.getSkipping()) {
                        composerImpl2.skipToGroupEnd();
                        break;
                    }
                }
                // rememberComposableLambda keyed -618029001 wraps a new index-0 instance on the
                // same activity, so this branch adds only the theme layer and leaves all screen
                // content to case 0.
                ThemeProvider.applyTheme(false, ComposableLambdaKt.rememberComposableLambda(-618029001, true, new RecareaDetailsContentLambda(this.activity, 0), composer2, 54), composer2, 48, 1);
                break;
        }
        return Unit.INSTANCE;
    }
}
