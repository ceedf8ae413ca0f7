/*
 * Function0 whose invoke does one of four unrelated jobs, chosen by $id and applied to this$0.
 * this$0 is cast to the type that job needs, so a this$0 of the wrong type throws
 * ClassCastException.
 */
package app.search.suggest;

import kotlin.Unit;

import com.seltalor.r1smobile.api.SearchAPIKt;

import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import kotlin.jvm.functions.Function0;
import kotlin.reflect.jvm.internal.impl.descriptors.impl.AbstractTypeParameterDescriptor;
import kotlin.reflect.jvm.internal.impl.incremental.components.NoLookupLocation;
import kotlin.reflect.jvm.internal.impl.name.Name;
import kotlin.reflect.jvm.internal.impl.resolve.scopes.MemberScope;
import kotlin.reflect.jvm.internal.impl.resolve.scopes.TypeIntersectionScope;

public final class DeferredSearchLambda implements Function0 {
    public final int $id;
    public final Object this$0;

    /**
     * Argument order is the target first, then $id.
     */
    public DeferredSearchLambda(Object obj, int i) {
        this.$id = i;
        this.this$0 = obj;
    }

    @Override
    public final Object invoke() {
        switch (this.$id) {
            case 0:
                SearchSuggestViewModel viewModel = (SearchSuggestViewModel) this.this$0;
                // getClass() throws NullPointerException when this$0 is null, before any history
                // is cleared.
                viewModel.getClass();
                SearchAPIKt.getSearchAPI().clearSearchRequestsHistory();
                // Reloads suggestions for an empty query once the history is gone.
                viewModel.fetchSuggestions("");
                return Unit.INSTANCE;
            case 1:
                AbstractTypeParameterDescriptor typeParameterScope = (AbstractTypeParameterDescriptor) this.this$0;
                // The debug name is the fixed prefix plus the parameter's name, and the scope
                // spans the parameter's upper bounds.
                return TypeIntersectionScope.create("Scope for type parameter " + typeParameterScope.getName().asString(), typeParameterScope.getUpperBounds());
            case 2:
                MemberScope scope = (MemberScope) this.this$0;
                scope.getClass();
                // A HashSet drops a descriptor returned under more than one name.
                Collection collection = new HashSet<>();
                for (Name name : (Set<Name>) scope.getFunctionNames()) {
                    NoLookupLocation noLookupLocation = NoLookupLocation.FOR_NON_TRACKED_SCOPE;
                    collection.addAll(scope.getContributedFunctions(name, noLookupLocation));
                    // Variables are looked up only under function names, so a variable with no
                    // same-named function is not collected.
                    collection.addAll(scope.getContributedVariables(name, noLookupLocation));
                }
                return collection;
            default:
                // Any other $id returns this$0 cast to a List.
                return (List) this.this$0;
        }
    }
}
