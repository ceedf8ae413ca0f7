/*
 * Runs one of several actions when a view on the timed entry list screen is tapped, chosen by an
 * integer code fixed when the listener is built. Codes 0 to 7 open another screen or the
 * notifications view, with the facility id and titles read from the fragment as intent extras. Any
 * other code clears the search field instead. The fragment's state is read only at tap time, so
 * the extras carry the values current at that moment.
 */
package app.jalvelor

import android.content.Intent
import android.view.View
import app.play.utils.ListenerUtils
import app.ui2.AccountAlertUtils
import com.seltalor.r1smobile.activities.filters.TimeFiltersActivity
import com.seltalor.r1smobile.activities.torsatia.TorsaTiaDatesActivity
import com.seltalor.r1smobile.activities.torsatia.detail.TorsaTiaDetailsActivity
import com.seltalor.r1smobile.activities.torsatia.list.TorsaTiaListFragment
import app.binding.FragmentTimedEntryListBinding
import com.seltalor.r1smobile.utilities.LogHelper
import com.seltalor.r1smobile.utilities.startActivityAnimatedForResultFromFragment
import com.seltalor.r1smobile.utilities.startActivityAnimatedFromFragment
import com.seltalor.r1smobile.utilities.titleCased

// Click handlers of the timed entry list screen; [action] selects which one runs.
class TorsaTiaClickListener(val fragment: TorsaTiaListFragment, val action: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (action) {
            0 -> {
                // This is the only screen here started for a result, with request code 0; the
                // others are started without waiting for one.
                val intent = Intent(fragment.context, TorsaTiaDatesActivity::class.java).also {
                    it.putExtra("facilityId", fragment.facilityId)
                    // The time zone extra is null while ticketFacility has not been loaded yet.
                    it.putExtra("facilityTimeZone", fragment.ticketFacility?.facilityTimezone)
                    it.putExtra("screenMainName", fragment.facilityTitle)
                    it.putExtra("screenSubName", fragment.facilitySubtitle)
                }
                startActivityAnimatedForResultFromFragment(fragment, intent, 0)
            }
            1 -> {
                val intent = Intent(fragment.activity, TimeFiltersActivity::class.java)
                intent.putExtra("facilityId", fragment.facilityId)
                intent.putExtra("screenName", "${fragment.facilityTitle}, ${fragment.facilitySubtitle}")

                // The tours extra is added only when displayed tours exist and encoding gives a
                // string; otherwise the filters screen opens without it.
                val tours = fragment.displayedTours
                if (tours != null) {
                    val sTours = fragment.mapper.encodeToStringAlways(tours)
                    if (sTours != null) intent.putExtra("tours", sTours)
                }
                startActivityAnimatedFromFragment(fragment, intent)
            }
            // Code 2 opens the same filters screen as code 1, but never passes tours.
            2 -> {
                val intent1 = Intent(fragment.activity, TimeFiltersActivity::class.java).also {
                    it.putExtra("facilityId", fragment.facilityId)
                    it.putExtra("screenName", "${fragment.facilityTitle}, ${fragment.facilitySubtitle}")
                }
                startActivityAnimatedFromFragment(fragment, intent1)
            }
            // Codes 3 and 4 do the same thing.
            3 -> fragment.openNotifications()
            4 -> fragment.openNotifications()
            // Any exception while building or starting this intent is logged and swallowed, so the
            // tap then has no visible effect.
            5 -> try {
                val intent2 = Intent(fragment.context, TorsaTiaDetailsActivity::class.java).also {
                    it.putExtra("facilityId", fragment.facilityId)
                    it.putExtra("SearchResultItemData", fragment.searchResultItem)
                    it.putExtra("screenMainName", fragment.facilityTitle)
                }
                startActivityAnimatedFromFragment(fragment, intent2)
            } catch (e: Exception) {
                LogHelper.print("Tour Facility Details", e)
            }
            6 -> startActivityAnimatedFromFragment(fragment, AccountAlertUtils.createAlertsIntent(fragment.activity, fragment.alerts))
            // The facility name is title-cased and is null until ticketFacility has been loaded.
            7 -> startActivityAnimatedFromFragment(fragment, ListenerUtils.facilityReviewIntent(fragment.activity, fragment.facilityId, "Timed Entry", fragment.ticketFacility?.facilityName?.titleCased()))
            else -> {
                // The binding is cast to a nullable type, so if the view is gone, nothing happens.
                // Otherwise the search text is emptied and the clear button is hidden.
                val form = (fragment.binding as FragmentTimedEntryListBinding?)?.form
                val searchInput = form?.inputText
                if (searchInput != null) {
                    searchInput.setText("")
                }
                val clearButton = form?.imageButton
                if (clearButton != null) {
                    clearButton.visibility = View.GONE
                }
                return
            }
        }
    }
}
