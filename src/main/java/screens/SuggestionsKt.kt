/*
 * Calls the suggestion row composable from code that holds a composer. The row is wrapped in a
 * composable lambda, which is then invoked directly with the given composer and changed flags.
 */
package screens

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import app.search.suggest.ActivityAction
import app.search.suggest.DeferredSearchLambda
import com.seltalor.r1smobile.model.SearchSuggestItemData
import payment.DispatchLambda

/** Entry of the suggestion row for hand-written composable lambdas, which pass the composer. */
object SuggestionsKt {
    @Suppress("UNCHECKED_CAST")
    fun SuggestionItem(
        data: SearchSuggestItemData,
        query: String,
        onClick: DispatchLambda,
        activityAction: ActivityAction,
        deferredSearch: DeferredSearchLambda,
        composer: Composer,
        changed: Int,
    ) {
        // The cast treats this no-argument composable lambda as a function that takes the composer
        // and the changed flags.
        val content: @Composable () -> Unit = {
            app.search.ui2.SuggestionItem(data, query, onClick, activityAction, deferredSearch)
        }
        (content as (Composer, Int) -> Unit)(composer, changed)
    }
}
