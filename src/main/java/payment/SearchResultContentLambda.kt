/*
 * Captures the arguments for a month picker and a search result row, then replays them into those
 * composables when invoked with a Composer. The Int given to invoke is unused.
 */
package payment

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import app.auth.Callback
import app.ui2.PaymentCardItems
import com.seltalor.r1smobile.model.SearchResultItemData
import search.SearchResultItem

/**
 * 🔹 Month Picker
 */
class SearchResultContentLambda(
    val uiState: PaymentManagementDetailUiState,
    val onMonthSelected: Callback,
    val itemTextSize: Int,
    val itemHorizontalPadding: Callback,
    val itemVerticalPadding: String,
    val changedFlags: Int
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, index: Int) {
        // Hands the whole form state, rather than single fields, to the picker. Bit 0 on the flags
        // forces recomposition.
        PaymentCardItems.ExpirationMonthPicker(uiState, onMonthSelected, itemTextSize, itemHorizontalPadding, itemVerticalPadding, composer, updateChangedFlags(changedFlags or 1))
    }
}

/**
 * 🔹 search results
 */
class SearchResultItemLambda(
    val item: SearchResultItemData,
    val horizontalPadding: Function0<Unit>,
    val onFavoriteClick: Function0<Unit>,
    val quantityText: (Modifier),
    val changedFlags: Int,
    val defaultFlags: Int
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, index: Int) {
        // changedFlags gets bit 0 set, while defaultFlags passes through unchanged as the callee's
        // last argument.
        SearchResultItem(item, horizontalPadding, onFavoriteClick, quantityText, composer, updateChangedFlags(changedFlags or 1), defaultFlags)
    }
}
