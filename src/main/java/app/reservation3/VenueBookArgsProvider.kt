/*
 * Performs one of three activity tasks picked by kind: kind 0 reads the venue, facility and
 * search-result extras plus a date string from the activity's intent and packs them into
 * VenueBookArgs, kind 1 finishes the activity, and any other kind rereads venue and facility and
 * launches the date screen through the activity's dateLauncher with their ids. Extras are read on
 * each call, so every invocation sees the activity's current intent. The return type is Any, so
 * only the kind 0 result is a VenueBookArgs.
 */
package app.reservation3

import android.content.Intent
import android.os.Build
import com.seltalor.r1smobile.activities.venue.v2.book.VenueBookComposeActivity
import com.seltalor.r1smobile.activities.venue.v2.dates.VenueDateComposeActivity
import com.seltalor.r1smobile.model.SearchResultItemData
import com.seltalor.r1smobile.model.Venue
import com.seltalor.r1smobile.model.VenueFacility
import com.seltalor.r1smobile.utilities.dates.parseDateStringUTC

class VenueBookArgsProvider(private val activity: VenueBookComposeActivity, private val kind: Int) : Function0<Any> {
    override fun invoke(): Any {
        return when (kind) {
            0 -> {
                // The typed getSerializableExtra overload exists from API 33 on
                val intent = activity.intent
                val sdkInt = Build.VERSION.SDK_INT
                val venue = if (sdkInt >= 33) {
                    intent.getSerializableExtra("venue", Venue::class.java)
                } else {
                    // Before API 33 the untyped read is cast with as?, so a missing extra or one
                    // of another type gives null instead of throwing.
                    intent.getSerializableExtra("venue") as? Venue
                }
                val intent1 = activity.intent
                val facility = if (sdkInt >= 33) {
                    intent1.getSerializableExtra("venueFacility", VenueFacility::class.java)
                } else {
                    intent1.getSerializableExtra("venueFacility") as? VenueFacility
                }
                val intent2 = activity.intent
                val searchResultItem = if (sdkInt >= 33) {
                    intent2.getSerializableExtra("searchResultItem", SearchResultItemData::class.java)
                } else {
                    intent2.getSerializableExtra("searchResultItem") as? SearchResultItemData
                }
                val dateString = activity.intent.getStringExtra("date")
                // A missing date extra skips parsing and leaves date null, so VenueBookArgs can
                // hold null in any of its four fields.
                val date = dateString?.parseDateStringUTC()
                VenueBookArgs(venue, facility, searchResultItem, date)
            }
            1 -> {
                // Unit is returned so this branch still yields a value of type Any.
                activity.finish()
                Unit
            }
            else -> {
                val intent = activity.intent
                val sdkInt = Build.VERSION.SDK_INT
                val venue = if (sdkInt >= 33) {
                    intent.getSerializableExtra("venue", Venue::class.java)
                } else {
                    intent.getSerializableExtra("venue") as? Venue
                }
                val intent1 = activity.intent
                val facility = if (sdkInt >= 33) {
                    intent1.getSerializableExtra("venueFacility", VenueFacility::class.java)
                } else {
                    intent1.getSerializableExtra("venueFacility") as? VenueFacility
                }
                val launcher: androidx.activity.result.ActivityResultLauncher<Intent> = activity.dateLauncher
                val dateIntent = Intent(activity, VenueDateComposeActivity::class.java)
                // When the facility or venue extra was absent, its id is sent as null.
                dateIntent.putExtra("venueFacilityId", facility?.id)
                dateIntent.putExtra("venueId", venue?.id)
                launcher.launch(dateIntent)
                Unit
            }
        }
    }
}
