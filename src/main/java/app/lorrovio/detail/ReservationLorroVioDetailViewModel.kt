/*
 * Owns the reservation detail state in a MutableStateFlow and exposes it read-only through
 * uiState. Loading and refreshing each build a ShareActionTask from this view model, the id and a
 * kind value, then run it at once. buildOrderSummary turns the stored orderReservation into
 * display strings and a list of alternating label and amount rows, then sets both loading flags to
 * false in the same update.
 */
package app.lorrovio.detail

import android.view.Gravity
import androidx.lifecycle.ViewModel
import booking.list.CartLineRow
import com.seltalor.r1smobile.R
import com.seltalor.r1smobile.utilities.dates.formatMonthLargeDay
import com.seltalor.r1smobile.utilities.formatToMoney
import com.seltalor.r1smobile.utilities.getStringFromResource
import com.seltalor.r1smobile.utilities.titleCased
import java.util.Date
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

class ReservationLorroVioDetailViewModel(): ViewModel() {
    /**
     * Starts in the loading state with every field empty, so the screen can show progress before
     * any reservation arrives.
     */
    val mutableUiState = MutableStateFlow(
        ReservationLorroVioDetailUiState(
            isLoading = true,
            isRefreshing = false,
            error = null,
            orderReservation = null,
            lorroVio = null,
            searchResultItem = null,
            screenMainName = "",
            screenSubName = "",
            previewImageUrl = null,
            startDate = "",
            validThrough = "",
            paymentSummary = emptyList(),
        )
    )
    /**
     * Collectors read this view, while writes go through mutableUiState, which stays public
     * because the error handler in this package updates it directly.
     */
    val uiState = mutableUiState.asStateFlow()

    /**
     * Loading passes kind 1 and refreshing passes kind 0 to the same task type.
     */
    fun loadReservation(id: String) { ShareActionTask(this, id, 1).invoke() }

    fun refreshReservation(id: String) { ShareActionTask(this, id, 0).invoke() }

    /**
     * Builds the Payment Summary Display
     */
    fun buildOrderSummary() {

        val orderReservation = mutableUiState.value.orderReservation
        // With no reservation stored, nothing is updated, so isLoading keeps its current value.
        if (orderReservation != null) {

            val screenMainName = orderReservation.orderDetails?.location?.titleCased() ?: ""
            val screenSubName = orderReservation.orderDetails?.description?.titleCased() ?: ""
            // Missing dates fall back to the current time, so the screen shows today's date rather
            // than blank text.
            val validFrom = orderReservation.orderDetails?.validFrom ?: Date()
            val validTo = orderReservation.orderDetails?.validTo ?: Date()
            val startDate = formatMonthLargeDay(validFrom)
            val validThrough = formatMonthLargeDay(validTo)

            val summary: MutableList<CartLineRow> = mutableListOf()

            // Each line item adds two rows: its description, then its subtotal aligned to the end.
            // For example, two items give four rows before the totals.
            orderReservation.displayLineItems?.forEach { orderSummaryLine ->

                val description = orderSummaryLine.description ?: ""
                summary.add(CartLineRow(description))

                val subtotal = orderSummaryLine.subtotal?.formatToMoney() ?: "${'$'}0.0"
                summary.add(CartLineRow(subtotal, Gravity.END))
            }

            summary.add(
                CartLineRow(
                    getStringFromResource(R.string.sub_total),
                )
            )

            // Subtotal, discount and tax arrive as strings. A value that is null or not a number,
            // such as "abc", falls back to the literal $0.0 text, or to 0.0 for discount.
            val subTotal = orderReservation.subtotal?.let {
                it.toDoubleOrNull()
            }?.formatToMoney() ?: "${'$'}0.0"
            summary.add(CartLineRow(subTotal, Gravity.END))

            val discount = orderReservation.discount?.let {
                it.toDoubleOrNull()
            } ?: 0.0
            // The discount pair is added only for a positive amount, so a zero or unparseable
            // discount produces no rows.
            if (discount > 0) {

                summary.add(CartLineRow(getStringFromResource(R.string.discount)))
                val discountFormatted = discount.formatToMoney()
                summary.add(CartLineRow(discountFormatted, Gravity.END))
            }

            summary.add(CartLineRow(getStringFromResource(R.string.tax)))

            val tax = orderReservation.tax?.let {
                it.toDoubleOrNull()
            }?.formatToMoney() ?: "${'$'}0.0"
            summary.add(CartLineRow(tax, Gravity.END))

            summary.add(CartLineRow("<b>${getStringFromResource(R.string.total)}</b>"))
            summary.add(
                CartLineRow("<b>${orderReservation.total?.formatToMoney() ?: "${'$'}0.0"}</b>",
                            Gravity.END)
            )

            // The loading flags are cleared in the same update that sets the content, so
            // collectors see both changes together.
            mutableUiState.update {
                it.copy(
                    isLoading = false,
                    isRefreshing = false,
                    screenMainName = screenMainName,
                    screenSubName = screenSubName,
                    startDate = startDate,
                    validThrough = validThrough,
                    paymentSummary = summary
                )
            }
        }
    }
}
