package handlers

import android.view.View
import android.widget.AdapterView
import com.seltalor.r1smobile.activities.venue.item.VenueBookActivity

/**
 * Selections of the venue booking form: kind 0 the group size, 2 the duration (held as the number
 * of people the request books), 3 the number of vehicles (each spinner lists 0..max, so the
 * position is the count); any kind then checks the form again and
 * fetches the price of the new choice.
 */
class VenueSpinnerListener(private val activity: VenueBookActivity, private val kind: Int) : AdapterView.OnItemSelectedListener {
    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        when (kind) {
            0 -> activity.groupSizeSelection = position
            2 -> activity.numberOfPeople = position
            3 -> activity.vehicleCountSelection = position
        }
        activity.checkAndFetchAvailability()
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {}
}
