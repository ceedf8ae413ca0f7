/*
 * Serves as the error callback that API flows accept: because it implements the two-argument
 * function type, an instance is passed directly to handleErrors. The integer kind picks a fixed
 * log tag and message text. Each kind from 0 to 23 has its own branch, kind 18 writes nothing, and
 * every other value falls into the last branch.
 */
package app.venue2

import com.seltalor.r1smobile.model.ApiError
import com.seltalor.r1smobile.utilities.LogHelper

/**
 * Error handler for API flows; [kind] selects the tag and message written for the calling screen.
 */
class ViewModelErrorLogger(val kind: Int) : (ApiError?, Throwable?) -> Unit {

    /**
     * The formats differ by kind. Some include the throwable and some print only the API error, so
     * with those kinds a failure without an ApiError logs just "null".
     */
    override fun invoke(apiError: ApiError?, err: Throwable?) {
        when (kind) {
            0 -> LogHelper.print("VenueItemViewModel", "venue: $apiError")
            1 -> LogHelper.print("VenueItemViewModel", "season: $apiError")
            2 -> LogHelper.print("VenueItemViewModel", "alerts: $apiError")
            3 -> LogHelper.print("VenueItemViewModel", "rating: $apiError")
            4 -> LogHelper.print("VenueItemViewModel", "isFavorite: $apiError")
            // A null apiError prints an empty string instead of "null".
            5 -> LogHelper.print("LotteryDetailViewModel", "getAlerts ${apiError?.toString() ?: ""}")
            6 -> LogHelper.print("LotteryDetailViewModel", "search Error e: $apiError, thr:$err")
            7 -> LogHelper.print("VenueListViewModel", "header image: $apiError $err")
            8 -> LogHelper.print("VenueListViewModel", "search: $apiError $err")
            9 -> LogHelper.print("VenueListViewModel", "alerts: $apiError")
            10 -> LogHelper.print("VenueListViewModel", "isFavorite: $apiError")
            11 -> LogHelper.print("CampgroundMainViewModel", "error getCampground: $apiError throwable: $err")
            12 -> LogHelper.print("CampgroundMainViewModel", "Error isFavorite: $apiError throwable: $err")
            13 -> LogHelper.print("CampgroundMainViewModel", "Error get primary image: $apiError throwable: $err")
            14 -> LogHelper.print("CampgroundMainViewModel", "Error search: $apiError throwable: $err")
            15 -> LogHelper.print("CampgroundMainViewModel", "error getCyravia: $apiError throwable: $err")
            16 -> LogHelper.print("CampgroundMainViewModel", "error searchCyravia: $apiError throwable: $err")
            17 -> LogHelper.print("CampgroundMainViewModel", "error getAlerts: $apiError throwable: $err")
            // Errors of this kind are ignored
            18 -> {}
            19 -> LogHelper.print("CampgroundMapFragment", "Error search: $apiError throwable: $err")
            20 -> LogHelper.print("CampgroundMapFragment", "Error getCampground: $apiError throwable: $err")
            21 -> LogHelper.print("CampgroundMapFragment", "Error searchAmenities: $apiError throwable: $err")
            // Calling toString on a null message prints the text "null".
            22 -> LogHelper.print("ErrorGetAct", apiError?.message.toString())
            // Falls back to the throwable's message when the API error has none.
            23 -> LogHelper.print(
                "OfflinePaymentPurchaseActivity",
                "Error postCard -> ${apiError?.message ?: err?.message}"
            )
            else -> LogHelper.print(
                "OfflinePaymentPurchaseActivity",
                "Error getWalletToken -> ${apiError?.message ?: err?.message}"
            )
        }
    }
}
