package app.search.suggest;

import Dc.D_2;

import com.seltalor.r1smobile.api.SearchAPIKt;

import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import kotlin.reflect.jvm.internal.impl.incremental.components.NoLookupLocation;
import kotlin.reflect.jvm.internal.impl.name.Name;
import kotlin.reflect.jvm.internal.impl.resolve.scopes.TypeIntersectionScope;

/**
 * $id picks one of four actions on this$0. this$0 must have the type that branch casts to, or the
 * cast throws.
 */
public final class DeferredSearchLambda implements Rc.a_2 {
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
                return D_2.a;
            case 1:
                id.c_2 typeParameterScope = (id.c_2) this.this$0;
                // The scope is labelled with the type parameter's name and built from its upper
                // bounds.
                return TypeIntersectionScope.create("Scope for type parameter " + typeParameterScope.a.asString(), typeParameterScope.b.getUpperBounds());
            case 2:
                id.g_2 scope = (id.g_2) this.this$0;
                scope.getClass();
                // The HashSet keeps a member only once even if several names return it.
                Collection collection = new HashSet<>();
                for (Name name : (Set<Name>) scope.d.j.invoke()) {
                    NoLookupLocation noLookupLocation = NoLookupLocation.FOR_NON_TRACKED_SCOPE;
                    collection.addAll(scope.getContributedFunctions(name, noLookupLocation));
                    collection.addAll(scope.getContributedVariables(name, noLookupLocation));
                }
                return collection;
            // Any $id above 2 returns this$0 unchanged, cast to List.
            default:
                return (List) this.this$0;
        }
    }
}
