/*
 * Function2 holding two callbacks on SearchSuggestComposeActivity, told apart by $id. One re-runs
 * the activity's Content with a Composer. The other takes an ApiError and a Throwable, ignores
 * both, and resets passedFilterText to an empty string.
 */
package app.search.suggest;

import kotlin.Unit;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.jvm.functions.Function2;

import com.seltalor.r1smobile.activities.search.suggestions.SearchSuggestComposeActivity;
import com.seltalor.r1smobile.model.ApiError;

public final class SearchSuggestLambda implements Function2 {
    public final int $id;
    public final SearchSuggestComposeActivity this$0;

    /**
     * The one-argument form always builds $id 1, the branch that resets passedFilterText.
     */
    public SearchSuggestLambda(SearchSuggestComposeActivity searchSuggestComposeActivity) {
        this.$id = 1;
        this.this$0 = searchSuggestComposeActivity;
    }

    /**
     * The int is ignored; this form always builds $id 0.
     */
    public SearchSuggestLambda(SearchSuggestComposeActivity searchSuggestComposeActivity, int i) {
        this.$id = 0;
        this.this$0 = searchSuggestComposeActivity;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int $id = this.$id;
        Unit unit = Unit.INSTANCE;
        SearchSuggestComposeActivity searchSuggestComposeActivity = this.this$0;
        switch ($id) {
            case 0:
                Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                int i_defaultCode = SearchSuggestComposeActivity.defaultCode;
                // Content gets updateChangedFlags(1) rather than the incoming flags in obj2.
                searchSuggestComposeActivity.Content(composer, RecomposeScopeImplKt.updateChangedFlags(1));
                return unit;
            default:
                ApiError apiError = (ApiError) obj;
                Throwable th = (Throwable) obj2;
                // Throws NullPointerException if the activity is null, before the field is reset.
                searchSuggestComposeActivity.getClass();
                searchSuggestComposeActivity.passedFilterText = "";
                return unit;
        }
    }
}
