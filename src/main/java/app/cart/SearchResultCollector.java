/*
 * Takes part in a recursive search on the cart review screen. Each emission adds the first hit of
 * the result list to the shared results list. It then calls searchEntityRecursive with the next
 * page, passing along the same activity, context, items, results and callback.
 */
package app.cart;

import android.content.Context;

import app.actions.DispatchLambda;

import com.seltalor.r1smobile.activities.cart.CartReviewActivity;
import com.seltalor.r1smobile.model.SearchResultData;
import com.seltalor.r1smobile.model.SearchResultItemData;

import java.util.ArrayList;
import java.util.List;

public final class SearchResultCollector implements kotlinx.coroutines.flow.FlowCollector {
   public final CartReviewActivity activity;
   public final Context context;
   public final List items;
   public final ArrayList results;
   public final int page;
   public final DispatchLambda callback;

   public SearchResultCollector(CartReviewActivity activity, Context context, List items, ArrayList results, int page, DispatchLambda callback) {
      this.activity = activity;
      this.context = context;
      this.items = items;
      this.results = results;
      this.page = page;
      this.callback = callback;
   }

   @Override
   public final Object emit(Object value, kotlin.coroutines.Continuation continuation) {
      SearchResultData data = (SearchResultData) value;
      List<SearchResultItemData> found = data.getResults();
      ArrayList results = this.results;
      // An empty or null result list adds nothing, and a null first hit is skipped. The search
      // still moves on, so results can end up shorter than the number of steps searched.
      if (found != null && !found.isEmpty()) {
         List<SearchResultItemData> current = data.getResults();
         if (current != null) {
            SearchResultItemData first = current.get(0);
            if (first != null) {
               results.add(first);
            }
         }
      }

      // Continue with the next entry
      int next = this.page + 1;
      // This method has no stop condition of its own: page 2 always continues with 3, and so on.
      CartReviewActivity.searchEntityRecursive(this.activity, this.context, this.items, results, next, this.callback);
      return kotlin.Unit.INSTANCE;
   }
}
