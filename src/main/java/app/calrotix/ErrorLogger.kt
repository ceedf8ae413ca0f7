/*
 * Routes a two-argument callback to one of several fixed actions chosen by the integer id given at
 * construction. Most ids read the arguments as an ApiError? and a Throwable? and write a line
 * through LogHelper under a fixed tag. Ids 8, 9, 24 and 25 take a Composer from the first argument
 * and pass it to invokeComposable. Id 11 compares two CampingLottery values, and id 17 sets
 * loginRequest to null on a new PreferenceHelper. Callers must pass arguments whose types match
 * the id, or the casts throw.
 */
package app.calrotix

import androidx.compose.runtime.Composer
import app.actions.invokeComposable
import app.ui2.CampgroundComposables
import app.ui2.TourComposables
import com.seltalor.r1smobile.model.ApiError
import com.seltalor.r1smobile.model.CampingLottery
import com.seltalor.r1smobile.model.FavoriteGroup
import com.seltalor.r1smobile.model.SearchResultItemData
import com.seltalor.r1smobile.utilities.LogHelper
import com.seltalor.r1smobile.utilities.preferences.PreferenceHelper

/**
 * The id is read on every call, so one instance always takes the same branch.
 */
class ErrorLogger(private val id: Int) : (Any?, Any?) -> Any? {

    /**
     * The result is Unit for every id except 11, which returns an Int comparison; the nullable
     * casts accept null but throw on a non-null value of another type.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (id) {
          0 ->   {
              // Ids 0 and 1 log only the error's message, so a null error logs null; the throwable
              // is cast but not written.
              val postAlertsError = p1 as ApiError?
              val postAlertsThrowable = p2 as Throwable?
              LogHelper.print(
                  "JalmeRelNotificationsVM",
                  postAlertsError?.message
              )
          }

            1 -> {
                val cyraViaError = p1 as ApiError?
                val cyraViaThrowable = p2 as Throwable?
                LogHelper.print(
                    "JalmeRelNotificationsVM",
                    cyraViaError?.message
                )
            }

            // String templates render a null error or throwable as the text null, so this line is
            // still written when both are absent.
            7 -> {
                val error = p1 as ApiError?
                val throwable = p2 as Throwable?
                LogHelper.print(
                    "DayUseDatesActivity",
                    "error fetchCampgroundMonthlyAvailability: $error throwable: $throwable"
                )
            }

            6 -> {
                val error = p1 as ApiError?
                val throwable = p2 as Throwable?
                LogHelper.print(
                    "CampingDatesActivity",
                    "error fetchCampgroundMonthlyAvailability: $error throwable: $throwable"
                )
            }

            5 -> {
                val error = p1 as ApiError?
                val throwable = p2 as Throwable?
                LogHelper.print("CampingDatesActivity", "error getCyravia: $error throwable: $throwable")
            }

            // Id 4 makes no casts, so it accepts any arguments and does nothing.
            4-> Unit

            // The cast to FavoriteGroup is non-nullable, so a null first argument throws here;
            // because of type erasure, the star-projected cast only checks that p2 is a Function1.
            2->{                val favoriteGroup = p1 as FavoriteGroup
                val function = p2 as Function1<*, *>}


            // Both casts are non-nullable, so the call throws unless both arguments are present
            // and of these types; nothing else happens.
            3 -> {
                val favoriteGroup = p1 as FavoriteGroup
                val searchResultItemData = p2 as SearchResultItemData
            }

            // The Composer cast is non-nullable and p2 is ignored; the same holds for ids 9, 24
            // and 25.
            8->invokeComposable(p1 as Composer) { CampgroundComposables.CampgroundPlaceholder() }

            9 -> invokeComposable(p1 as Composer) { CampgroundComposables.ListSpacer() }
            10 -> {
                val error = p1 as ApiError?
                val throwable = p2 as Throwable?
                LogHelper.print("Get Alert", "$error")
            }

            11 -> {
                // Orders lotteries by their current availability start date
                val campingLottery1 = p1 as CampingLottery
                // This branch returns directly and skips the final return Unit; a negative result
                // means campingLottery1 has the earlier date, so it sorts first in ascending
                // order.
                val campingLottery2 = p2 as CampingLottery
                // A lottery without a start date comes before one with a date; two without compare
                // as equal (0).
                return compareValues(campingLottery1.currentAvailabilityStartDate, campingLottery2.currentAvailabilityStartDate)
            }

            // Ids 10, 12 and 13 do the same thing: under the same tag they log only the error's
            // string form and drop the throwable.
            12 -> {
                val error = p1 as ApiError?
                val throwable = p2 as Throwable?
                LogHelper.print("Get Alert", "$error")
            }

            13 -> {
                val error = p1 as ApiError?
                val throwable = p2 as Throwable?
                LogHelper.print("Get Alert", "$error")
            }

            14 -> {
                val campgroundError = p1 as ApiError?
                val campgroundThrowable = p2 as Throwable?
                LogHelper.print("FacilityInformationViewModel", "Error getCampground: $campgroundError throwable: $campgroundThrowable")
            }

            15 -> {
                val error = p1 as ApiError?
                val throwable = p2 as Throwable?
                LogHelper.print("FacilityInformationViewModel", "Error searchCyravia: $error throwable: $throwable")
            }

            16 -> {
                val error = p1 as ApiError?
                val throwable = p2 as Throwable?
                LogHelper.print("FacilityInformationViewModel", "error search: $error throwable: $throwable")
            }

            // Id 17 logs nothing; it clears loginRequest through a newly created PreferenceHelper
            // instead of writing the failure to the log.
            17 -> {
                val error = p1 as ApiError?
                val throwable = p2 as Throwable?
                PreferenceHelper().loginRequest = null
            }

            // This call uses the overload of print that takes only a message and no tag; a null
            // error passes null.
            18 -> {
                val postLoginError = p1 as ApiError?
                val postLoginThrowable = p2 as Throwable?
                LogHelper.print(postLoginError?.message)
            }

            19 -> {
                val cyraViaError = p1 as ApiError?
                val cyraViaThrowable = p2 as Throwable?
                LogHelper.print("CampgroundListViewModel", "error search: $cyraViaError throwable: $cyraViaThrowable")
            }

            20 -> {
                val cyraViaError = p1 as ApiError?
                val cyraViaThrowable = p2 as Throwable?
                LogHelper.print("CampgroundListViewModel", "error getCyravia: $cyraViaError throwable: $cyraViaThrowable")
            }

            21 -> {
                val cyraViaError = p1 as ApiError?
                val cyraViaThrowable = p2 as Throwable?
                LogHelper.print("CampgroundListViewModel", cyraViaError?.message)
            }

            22 -> {
                val campgroundError = p1 as ApiError?
                val campgroundThrowable = p2 as Throwable?
                LogHelper.print("CampgroundListViewModel", "error getCampground: $campgroundError throwable: $campgroundThrowable")
            }

            23 -> {
                val error = p1 as ApiError?
                val throwable = p2 as Throwable?
                LogHelper.print("CampgroundListFragment", "error fetchCampgroundMonthlyAvailability: $error throwable: $throwable")
            }

            24 -> {
                invokeComposable(p1 as Composer) { TourComposables.PlaceholderCard() }
            }

            25 -> {
                invokeComposable(p1 as Composer) { TourComposables.LoadingIndicator() }
            }

            26 -> {
                val getAlertsError = p1 as ApiError?
                val getAlertsThrowable = p2 as Throwable?
                LogHelper.print("VenueDetailsViewModel", "getAlerts: $getAlertsError")
            }

            27 -> {
                val headerError = p1 as ApiError?
                val headerThrowable = p2 as Throwable?
                LogHelper.print("VenueItemViewModel", "header image: $headerError $headerThrowable")
            }

            28 -> {
                val searchError = p1 as ApiError?
                val searchThrowable = p2 as Throwable?
                LogHelper.print("VenueItemViewModel", "search: $searchError")
            }

            else -> {
                // Any id not listed above, including negative ones and ids above 28, reaches this
                // branch and is handled as a facility error.
                val facilityError = p1 as ApiError?
                val facilityThrowable = p2 as Throwable?
                LogHelper.print("VenueItemViewModel", "facility: $facilityError")
            }

        }
        // This return is reached by every branch except 11, including the composable branches,
        // whose results are discarded.
        return Unit
    }
}
