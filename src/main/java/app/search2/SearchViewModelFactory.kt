/*
 * Holds two ViewModelProvider factories. One builds either permit detail view model from a string
 * provider; the other builds CalendarViewModel from search request data. Both throw
 * IllegalArgumentException for any other class.
 */
package app.search2

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.booking.dialog.CalendarViewModel
import app.permit.ui.PermitDetailsViewModel
import app.norrovan.PermitDetailViewModel
import com.seltalor.r1smobile.model.SearchRequestData
import com.seltalor.r1smobile.utilities.strings.AndroidAppStringProvider

class SearchViewModelFactory(private val provider : AndroidAppStringProvider) :
    ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // isAssignableFrom holds when modelClass is the listed class or any supertype of it, so a
        // request for a shared supertype such as ViewModel takes the first branch.
        return when {
            modelClass.isAssignableFrom(PermitDetailsViewModel::class.java) -> {
                PermitDetailsViewModel(provider) as T
            }
            modelClass.isAssignableFrom(PermitDetailViewModel::class.java) -> {
                PermitDetailViewModel(provider) as T
            }
            else -> {
                throw IllegalArgumentException("Unknown ViewModel class: ${modelClass.name}")
            }
        }
    }
}

class SearchViewModelFactory2(private val searchRequestData: SearchRequestData) :
    ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Only an exact class match is accepted here, so unlike the other factory, subclasses and
        // supertypes fall through to the exception.
        if (modelClass == CalendarViewModel::class.java) {
            val availNights =
                searchRequestData.availNights.toInt()
            // The check uses the value before clamping. For example, 0 nights gives false and
            // nights 1, 20 nights with months gives true and nights 14, and 3 nights with no
            // months gives false and nights 3.
            val isDateSpecified = availNights > 0 && searchRequestData.availMonths.isNotEmpty()
            val nights = availNights.coerceIn(
                1,
                14
            )
            return CalendarViewModel(
                isDateSpecified,
                nights.toInt(),
                searchRequestData.availMonths
            ) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class: ${modelClass.name}")
    }
}
