@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.navigation3

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.composableLambdaInstance
import app.availability.alerts.FilterLabelContext
import app.callbacks3.FavoritesClickHandler
import app.callbacks3.ItemContentLambda
import app.zentenix.FooterItemContent
import app.zentenix.ResultsSuccess
import app.zentenix.SearchViewModel
import app.cards.CardItem
import app.binding.OfflinePaymentPurchaseBinding
import app.favorites.AddToFavouritesViewModel
import app.keys.KeyLambda
import app.lists.IndexKeyLambda
import app.favorites.map.SymbolLayerStyler
import androidx.navigation.NavBackStackEntry as BackStackEntry
import androidx.navigation.NavDestination
import androidx.navigation.NavController as NavViewModelStore
import app.ratings.KeyMapper
import app.zentenix.state.ListContentLambda
import app.search.state.ToursSuccess
import app.search.state.ToursViewModel
import app.types.ContentTypeLambda
import com.seltalor.r1smobile.activities.offline.payment.OfflinePaymentPurchaseActivity
import app.ratings.ItemMapper
import com.seltalor.r1smobile.api.services.SyncService
import com.seltalor.r1smobile.model.OfflinePayment
import com.seltalor.r1smobile.utilities.preferences.PendingPaymentPreference
import com.seltalor.r1smobile.utilities.preferences.PreferenceHelper
import com.seltalor.r1smobile.utilities.trackScanPayPurchase
import kotlin.jvm.internal.Ref

/**
 * Shared callback for several screens. Kind decides how the four captured values and p1 are cast,
 * so each kind must be built with matching types or invoke throws ClassCastException.
 */
internal class ScreenActionLambda(val arg1: Any?, val arg2: Any?, val arg3: Any?, val arg4: Any?, val kind: Int) : (Any?) -> Unit{
    override fun invoke(p1: Any?): Unit {
        when(kind){
            0 -> {
                val hasRestored = arg1 as Ref.BooleanRef
                val viewModelStore = arg2 as NavViewModelStore
                val destination = arg3 as NavDestination
                val argsSnapshot = arg4 as Bundle
                val entry = p1 as BackStackEntry
                // The flag is set before the entry is added, so the caller sees it even if
                // addEntryToBackStack throws.
                hasRestored.element = true
                // No restored arguments on this path, unlike kind 0 in ContentLambda, which slices
                // them from its entry list.
                viewModelStore.navigate(destination.id, argsSnapshot)
                Unit
            }
            1 -> {
                val filters = arg1 as List<Any?>
                val onRemoveOne = arg2 as FavoritesClickHandler
                val onExportAllTxtFiles = arg3 as FavoritesClickHandler
                val onExportAllKmlFiles = arg4 as FavoritesClickHandler
                val lazyListScope = p1 as LazyListScope
                val resolver = ItemMapper(17)
                // One lazy item per filter. The key and content-type lambdas read the same list by
                // index 0 until count.
                val count = filters.size
                val key = IndexKeyLambda(15, resolver, filters)
                val contentType = CardItem(13, filters)
                val activityResultLauncher = ItemContentLambda(filters, onRemoveOne, onExportAllTxtFiles, onExportAllKmlFiles, 0)
                val activityResultCallback = composableLambdaInstance(-1091073711, true, activityResultLauncher)
                lazyListScope.items(count, key, contentType, activityResultCallback)
                Unit
            }
            2 -> {
                val alerts = arg1 as List<Any?>
                val filterLabelContext = arg2 as FilterLabelContext
                val onEditAlert = arg3 as (Any?) -> Any?
                val onConfirmDeleteAlert = arg4 as MutableState<*>
                val p0 = p1 as LazyListScope
                val keyMapper = KeyMapper(19)
                val count = alerts.size
                val key = IndexKeyLambda(17, keyMapper, alerts)
                val contentType = CardItem(14, alerts)
                val composableLambda = ItemContentLambda(alerts, filterLabelContext, onEditAlert, onConfirmDeleteAlert, 1)
                val factoryEffect = composableLambdaInstance(-632812321, true, composableLambda)
                p0.items(count, key, contentType, factoryEffect)
                Unit
            }
            3 -> {
                val result = arg1 as ResultsSuccess
                val viewModelProvider = arg2 as SearchViewModel
                val uiMode = arg3 as Context
                val resources = arg4 as Activity
                val p0b = p1 as LazyListScope
                val treePermits = result.items
                val itemMapper = SymbolLayerStyler(6)
                val size = treePermits.size
                val key = KeyLambda(2, itemMapper, treePermits)
                val keyType = ContentTypeLambda(6, treePermits)
                val factoryEffect = ListContentLambda(treePermits, viewModelProvider, 4)
                val content = composableLambdaInstance(-632812321, true, factoryEffect)
                p0b.items(size, key, keyType, content)
                // The footer is appended after the results, so it always renders as the last item.
                val token = FooterItemContent(uiMode, resources, 0)
                val content2 = composableLambdaInstance(396025970, true, token)
                // This footer item has no key or content type.
                p0b.item(content = content2)
                Unit
            }
            4 -> {
                val result = arg1 as ToursSuccess
                val viewModelProvider = arg2 as ToursViewModel
                val uiMode = arg3 as Context
                val resources = arg4 as Activity
                val p0 = p1 as LazyListScope
                val tours = result.tours
                val styler = SymbolLayerStyler(10)
                val count = tours.size
                val key = KeyLambda(14, styler, tours)
                val contentType = ContentTypeLambda(8, tours)
                val listItemLambda = ListContentLambda(tours, viewModelProvider, 5)
                val factoryEffect = composableLambdaInstance(-632812321, true, listItemLambda)
                p0.items(count, key, contentType, factoryEffect)
                val content = FooterItemContent(uiMode, resources, 1)
                val content2 = composableLambdaInstance(1580486514, true, content)
                p0.item(content = content2)
                Unit
            }
            else -> {
                val context = arg1 as OfflinePaymentPurchaseActivity
                val pendingPayment = arg2 as OfflinePayment
                val referenceId = arg3 as String
                // May be null, and it is passed to trackScanPayPurchase as is.
                val isFDMS = arg4 as Boolean?
                val payment = p1 as OfflinePayment
                // The binding may be null, and then the progress bar is simply left untouched.
                val binding = context.binding as OfflinePaymentPurchaseBinding?
                binding?.progressLayout?.progressBar?.visibility = View.GONE
                // The pending payment is marked "success", while the payment received in p1
                // becomes the activity's current payment.
                pendingPayment.status = "success"
                context.payment = payment
                // The payment leaves the pending store before a sync is requested.
                PendingPaymentPreference.removePending(payment)
                SyncService.shared().syncNow()
                val preferenceHelper = PreferenceHelper()
                preferenceHelper.setGuestAccessToken("")
                // purchaseDone is set before tracking runs and the next screen starts.
                context.purchaseDone = true
                context.trackScanPayPurchase(pendingPayment, false, referenceId, isFDMS)
                context.startActivity(AddToFavouritesViewModel.createIntent(context, payment))
                Unit
            }
        }

    }
}
