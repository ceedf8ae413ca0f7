/*
 * Runs one step of the recursive search over the inventory items. The search results are collected
 * by SearchResultCollector. CartReviewLambda goes to handleErrors, so a failed search moves on to
 * index i + 1. Both receive the same activity, context, lists, index and callback.
 */
package app.cart

import android.content.Context
import app.actions.DispatchLambda
import com.seltalor.r1smobile.activities.cart.CartReviewActivity
import com.seltalor.r1smobile.api.base.handleErrors
import com.seltalor.r1smobile.api.searchAPI
import com.seltalor.r1smobile.model.SearchRequestData
import com.seltalor.r1smobile.model.cart.UnifiedAvailability

private suspend fun searchCoroutine(
    searchRequestData: SearchRequestData,
    cartReviewActivity: CartReviewActivity,
    context: Context,
    inventoryItem: List<*>,
    items: ArrayList<UnifiedAvailability>,
    i: Int,
    callback: DispatchLambda?
) {
    var searchAPIFlows =
        searchAPI.search(searchRequestData, false).handleErrors(
            CartReviewLambda(
                cartReviewActivity,
                context,
                inventoryItem,
                items,
                i,
                callback
            )
        )

    searchAPIFlows.collect(
        SearchResultCollector(
            cartReviewActivity,
            context,
            inventoryItem,
            items,
            i,
            callback
        )
    )
}
