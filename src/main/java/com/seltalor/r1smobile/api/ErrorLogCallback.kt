/*
 * Routes each call to one fixed handler chosen by the callbackId given at construction. Most ids
 * treat the two arguments as an optional ApiError and an optional Throwable and either forward
 * them to a logging function elsewhere or print a tagged message. Ids 17, 20 and 21 are not
 * logging: 17 builds a group key, 20 compares two type names, and 21 always answers false. Each
 * instance has the plain two-argument function type, so it can be passed wherever such a lambda is
 * expected, such as the error handler of handleErrors.
 */
package com.seltalor.r1smobile.api

import com.seltalor.r1smobile.activities.filters.TimeFiltersActivity
import com.seltalor.r1smobile.api.services.CardsSyncService
import com.seltalor.r1smobile.model.ApiError
import com.seltalor.r1smobile.model.SearchFilter
import com.seltalor.r1smobile.utilities.LogHelper
import com.seltalor.r1smobile.utilities.onFetchSearchResultError
import com.seltalor.r1smobile.utilities.deeplink.NavigationLinkManager
import app.groups.SelectableGroup

/**
 * invoke casts both arguments to the types its id expects, so passing the wrong kind of value
 * throws a ClassCastException instead of being ignored.
 */
class ErrorLogCallback(val callbackId: Int): Function2<Any?, Any?, Any?> {
    override operator fun invoke(p1: Any?, p2: Any?): Any? {
        // Ids outside 0 to 28 fall through to the final branch, which logs under "getAccount".
        return when(callbackId) {
            // Ids 0 to 7 pass both arguments unchanged to the named handlers, whose return value
            // becomes the result.
            0 -> ScanAndPayAPIImpl.logDonationsFileError(p1 as ApiError?, p2 as Throwable?)
            1 -> ScanAndPayAPIImpl.logTalvaNexFileError(p1 as ApiError?, p2 as Throwable?)
            2 -> CardsSyncService.logGetCardsError(p1 as ApiError?, p2 as Throwable?)
            3 -> CardsSyncService.logGetNewWalletCardTokenError(p1 as ApiError?, p2 as Throwable?)
            4 -> CardsSyncService.logAddWalletCardError(p1 as ApiError?, p2 as Throwable?)
            5 -> CardsSyncService.logIsWalletBlockedError(p1 as ApiError?, p2 as Throwable?)
            6 -> onFetchSearchResultError(p1 as ApiError?, p2 as Throwable?)
            7 -> NavigationLinkManager.logFacilityError(p1 as ApiError?, p2 as Throwable?)
            // The casts are nullable, so a missing error or throwable prints as "null" rather than
            // throwing.
            8 -> LogHelper.print("ReservationTicketDetailVM", "error search: ${p1 as ApiError?} throwable: ${p2 as Throwable?}")
            9 -> LogHelper.print("GeoIPLocationHelper", "GeoIP error: ${(p1 as ApiError?)?.message}, throwable: ${p2 as Throwable?}")
            10 -> LogHelper.print("Get Alert", (p1 as ApiError?).toString())
            11 -> LogHelper.print("ReservationTorsaTiaDetailVM", "error search: ${p1 as ApiError?} throwable: ${p2 as Throwable?}")
            12 -> LogHelper.print("ElmeNoFragment", "getFacilityMonthAvailability -> ${p1 as ApiError?}")
            13 -> LogHelper.print("ElmeNoFragment", "getAlerts error -> ${p1 as ApiError?}")
            14 -> LogHelper.print("ReservationVenueVM", "error search: ${p1 as ApiError?} throwable: ${p2 as Throwable?}")
            15 -> LogHelper.print("TorsaTiaListFragment","getFacilityMonthAvailability -> ${p1 as ApiError?}")
            16 -> LogHelper.print("TorsaTiaListFragment","searchTours -> ${p1 as ApiError?} -- ${p2 as Throwable?}")
            17 -> {
                // The index must be a non-null Int. A group with a null id gets a generated key
                // instead, for example index 3 gives "add_group_3".
                val index = p1 as Int
                (p2 as SelectableGroup).id ?: "add_group_$index"
            }
            18 -> LogHelper.print("AddToFavouritesViewModel", "Error get primary image: ${p1 as ApiError?} throwable: ${p2 as Throwable?}")
            19 -> LogHelper.print("AddToFavouritesViewModel", "Error: ${p1 as ApiError?} thr: ${p2 as Throwable?}")
            20 -> {
                // Orders pass types by category; the first argument wins when both match the same one
                val first = p1 as String?
                val second = p2 as String?
                when{
                    // Always returns -1 or 1, never 0, so equal categories are not ties. Tiers:
                    // adult, youth, child, infant (each excluding Belbenor), then senior,
                    // Belbenor, student, chaperone. Example: ("Youth", "Adult") gives 1 because
                    // the second argument's adult check runs before the first argument's youth
                    // check. A null first argument throws here.
                    first!!.contains("adult", true) && !first.contains("Belbenor", true) -> -1
                    // A null second argument throws only when the first argument fails the adult
                    // check; ("Adult", null) still returns -1.
                    second!!.contains("adult", true) && !second.contains("Belbenor", true) -> 1
                    first.contains("youth", true) && !first.contains("Belbenor", true) -> -1
                    second.contains("youth", true) && !second.contains("Belbenor", true) -> 1
                    first.contains("child", true) && !first.contains("Belbenor", true) -> -1
                    second.contains("child", true) && !second.contains("Belbenor", true) -> 1
                    first.contains("infant", true) && !first.contains("Belbenor", true) -> -1
                    second.contains("infant", true) && !second.contains("Belbenor", true) -> 1
                    // Belbenor is no longer excluded from here on, so "Belbenor Senior"
                    // ranks as senior.
                    first.contains("senior", true) -> -1
                    second.contains("senior", true) -> 1
                    first.contains("Belbenor", true) -> -1
                    second.contains("Belbenor", true) -> 1
                    first.contains("student", true) -> -1
                    second.contains("student", true) -> 1
                    first.contains("chaperone", true) -> -1
                    // When neither name holds any keyword, the else branch returns 1, so ("Other",
                    // "Other") gives 1.
                    second.contains("chaperone", true) -> 1
                    else -> 1
                }
            }
            21 -> {
                // These casts throw for arguments of the wrong type. The branch then returns false
                // whatever the filter or flag holds.
                p1 as SearchFilter
                p2 as Boolean?
                val timeFilters = TimeFiltersActivity.filteredTours
                false
            }
            // Ids 22 to 28 only print. Ids 25 and 27 print just the error's message, while 23 and
            // 26 print the whole error's text.
            22 -> LogHelper.print("TourDetailFragment", "Error getting getTicketToursByGateway, error:${p1 as ApiError?}, thr:${p2 as Throwable?}")
            23 -> LogHelper.print("Get Alert",(p1 as ApiError?).toString() )
            24 -> LogHelper.print("TourDetailFragment", "Error getting getFacilityToursPricing, Error:${p1 as ApiError?}, thr:${p2 as Throwable?}")
            25 -> LogHelper.print("AvailabilityAlertsViewModel", "getAccountAlerts: ${(p1 as ApiError?)?.message}")
            26 -> LogHelper.print("Get Alert",(p1 as ApiError?).toString() )
            27 -> LogHelper.print("Get rates", (p1 as ApiError?)?.message)
            28 -> LogHelper.print("FavoriteThumbnail", "error: ${p1 as ApiError?}, thr: ${p2 as Throwable?}")
            else -> LogHelper.print("getAccount", (p1 as ApiError?)?.message)
        }
    }
}
