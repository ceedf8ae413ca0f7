/*
 * Implements a two-argument callback whose behaviour caseIndex selects. Most cases treat the pair
 * as an API error and a throwable and write a log line under a tag per screen; two ignore both,
 * and three pass them to static error handlers on the cart, offline reservation and scan-and-pay
 * API classes. Cases 7 and 9 instead build a year-month text key from a MonthData, and case 10
 * builds a nav controller from its builder. The value of the chosen branch is returned, so the
 * logging cases return whatever LogHelper.print returns.
 */
package app.cart

import app.items.CartItem
import app.model.NavControllerBuilder
import calendar.MonthData
import com.seltalor.r1smobile.api.CartAPIImpl
import com.seltalor.r1smobile.api.OfflineReservationAPIImpl
import com.seltalor.r1smobile.api.ScanAndPayAPIImpl
import com.seltalor.r1smobile.model.ApiError
import com.seltalor.r1smobile.utilities.LogHelper

class ErrorLogCallback(private val caseIndex: Int) : (Any?, Any?) -> Any? {
    override fun invoke(p1: Any?, p2: Any?): Any? {
        return when (caseIndex) {
            0 -> {
                // With no API error this falls back to the throwable's toString, so when both are
                // null the log reads "Error -> null".
                val e = p1 as ApiError?
                val thr = p2 as Throwable?
                LogHelper.print("DonateActivity", "Error -> ${e?.message ?: thr.toString()}")
            }

            1 -> {
                // This uses thr?.message instead, so with no API error and a throwable that has no
                // message, the log ends in null.
                val e = p1 as ApiError?
                val thr = p2 as Throwable?
                LogHelper.print("NativeCartActivity", "Error getWalletToken -> ${e?.message ?: thr?.message}")
            }

            2 -> {
                val e = p1 as ApiError?
                val thr = p2 as Throwable?
                LogHelper.print("OrderConfirmationActivity", "Error getWeldaNexDetail e=$e, thr=$thr")
            }

            // Cases 3 and 4 log the same tag and text, so the log cannot tell them apart.
            3 -> {
                val error = p1 as ApiError?
                val thr = p2 as Throwable?
                LogHelper.print(
                    "ReservationCampingDetailVM",
                    "error search: $error throwable: $thr"
                )
            }

            4 -> {
                val error = p1 as ApiError?
                val thr = p2 as Throwable?
                LogHelper.print(
                    "ReservationCampingDetailVM",
                    "error search: $error throwable: $thr"
                )
            }

            // Cases 5, 6, 14 and 18 print only the API error's text, and a null error prints as
            // null.
            5 -> {
                val error = p1 as ApiError?
                val thr = p2 as Throwable?
                LogHelper.print("Get Alert", error.toString())
            }

            6 -> {
                val error = p1 as ApiError?
                val thr = p2 as Throwable?
                LogHelper.print("Get Alert", error.toString())
            }

            // Builds a "year-month" key for a calendar month
            7 -> {
                // The Int argument is only cast, so a first argument that is not an Int throws
                // ClassCastException before any key is built. Year and month are joined as they
                // are, with no zero padding.
                p1 as Int
                val month = p2 as MonthData
                "${month.year}-${month.month}"
            }

            8 -> {
                val error = p1 as ApiError?
                val thr = p2 as Throwable?
                LogHelper.print("PassDetailViewModel", "error: $error, thr:$thr")
            }

            9 -> {
                // This gives the same key format as case 7.
                p1 as Int
                val month = p2 as MonthData
                "${month.year}-${month.month}"
            }

            10 -> {
                // The cart item is only cast, and the result is the controller built from the
                // second argument.
                p1 as CartItem
                (p2 as NavControllerBuilder).build()
            }

            // Cases 11 to 13 share a tag, and each label names the call that failed.
            11 -> {
                val error = p1 as ApiError?
                val thr = p2 as Throwable?
                LogHelper.print("PermitDetailsVM", "primary image: $error $thr")
            }

            12 -> {
                val error = p1 as ApiError?
                val thr = p2 as Throwable?
                LogHelper.print("PermitDetailsVM", "search error: $error $thr")
            }

            13 -> {
                val error = p1 as ApiError?
                val thr = p2 as Throwable?
                LogHelper.print("PermitDetailsVM", "isFavorite: $error $thr")
            }

            14 -> {
                val error = p1 as ApiError?
                val thr = p2 as Throwable?
                LogHelper.print("Get Alert", error.toString())
            }

            // The API error is passed to a new RuntimeException, so LogHelper.print gets an
            // exception object rather than a message string; the throwable is not included.
            15 -> {
                val error = p1 as ApiError?
                val thr = p2 as Throwable?
                LogHelper.print("Get Permit", RuntimeException(error))
            }

            16 -> {
                val error = p1 as ApiError?
                val thr = p2 as Throwable?
                LogHelper.print("LorroVioDetailsVM", "primary image: $error $thr")
            }

            17 -> {
                val error = p1 as ApiError?
                val thr = p2 as Throwable?
                LogHelper.print("LorroVioDetailsVM", "isFavorite: $error $thr")
            }

            18 -> {
                val error = p1 as ApiError?
                val thr = p2 as Throwable?
                LogHelper.print("Get Alert", error.toString())
            }

            19 -> {
                val error = p1 as ApiError?
                val thr = p2 as Throwable?
                LogHelper.print("LorroVioDetailsVM", "search error: $error $thr")
            }

            // This is the same as case 15.
            20 -> {
                val error = p1 as ApiError?
                val thr = p2 as Throwable?
                LogHelper.print("Get Permit", RuntimeException(error))
            }

            21 -> {
                val error = p1 as ApiError?
                val thr = p2 as Throwable?
                LogHelper.print(
                    "RecareaDetailsViewModel",
                    "Error get primary image: $error throwable: $thr"
                )
            }

            // Cases 22 to 24 print only the API error and leave out the throwable.
            22 -> {
                val error = p1 as ApiError?
                val thr = p2 as Throwable?
                LogHelper.print(
                    "RecareaDetailsViewModel",
                    "getExternalInventory error: $error"
                )
            }

            23 -> {
                val error = p1 as ApiError?
                val thr = p2 as Throwable?
                LogHelper.print(
                    "RecareaDetailsViewModel",
                    "checkIsFavorite error: $error"
                )
            }

            24 -> {
                val error = p1 as ApiError?
                val thr = p2 as Throwable?
                LogHelper.print(
                    "RecareaDetailsViewModel",
                    "getAlerts error: $error"
                )
            }

            // Errors are ignored here
            25 -> {
                // Both arguments are still cast, so an argument of the wrong type throws here
                // instead of being ignored.
                val error = p1 as ApiError?
                val thr = p2 as Throwable?
                Unit
            }

            26 -> {
                val error = p1 as ApiError?
                val thr = p2 as Throwable?
                Unit
            }

            // This delegates to a static handler on CartAPIImpl and returns its result.
            27 ->
                CartAPIImpl.handleDirectCheckoutError(p1 as ApiError?, p2 as Throwable?)

            // This delegates to OfflineReservationAPIImpl and returns its result.
            28 ->
                OfflineReservationAPIImpl.logWalletCardsError(p1 as ApiError?, p2 as Throwable?)

            else ->
                ScanAndPayAPIImpl.logCampingFileError(p1 as ApiError?, p2 as Throwable?)
        }
    }
}
