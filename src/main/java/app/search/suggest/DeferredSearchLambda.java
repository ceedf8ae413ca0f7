package app.search.suggest;

import com.seltalor.r1smobile.api.SearchAPIKt;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * $id picks one of two actions on this$0. this$0 must have the type that branch casts to, or the
 * cast throws.
 */
public final class DeferredSearchLambda implements Function0<Object> {
    public final int $id;
    public final Object this$0;

    public DeferredSearchLambda(Object obj, int i) {
        this.$id = i;
        this.this$0 = obj;
    }

    @Override
    public final Object invoke() {
        switch (this.$id) {
            case 0:
                SearchSuggestViewModel viewModel = (SearchSuggestViewModel) this.this$0;
                viewModel.getClass();
                // History is cleared before the empty-query fetch starts.
                SearchAPIKt.getSearchAPI().clearSearchRequestsHistory();
                viewModel.fetchSuggestions("");
                return Unit.INSTANCE;
            // Any other $id returns this$0 unchanged, cast to List.
            default:
                return (List) this.this$0;
        }
    }
}
