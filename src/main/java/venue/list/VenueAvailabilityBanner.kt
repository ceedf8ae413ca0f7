/*
 * Works out what a venue's availability banner shows: status text, icon, text colour and
 * background colour. The field initialisers set a neutral "Set Dates" prompt with a person icon,
 * and the init block then replaces all four values when the venue's availabilityLabel matches one
 * of two exact strings. Any other label, including null, keeps the defaults. The dark-mode colour
 * is picked only when the configuration flag is on and the default night mode is MODE_NIGHT_YES.
 */
package venue.list

import android.content.Context
import android.graphics.Typeface
import android.text.SpannableString
import android.text.style.StyleSpan
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.content.ContextCompat
import app.binding2.ViewItem
import com.seltalor.r1smobile.R
import com.seltalor.r1smobile.api.configuration
import com.seltalor.r1smobile.model.Venue

class VenueAvailabilityBanner(context: Context, data: Venue) : ViewItem() {
    val venue : Venue = data

    var statusText = SpannableString("Set Dates for Availability")
    var icon = ContextCompat.getDrawable(context, R.drawable.person)
    /**
     * A night mode of MODE_NIGHT_FOLLOW_SYSTEM is not MODE_NIGHT_YES, so it gets the light colour
     * even when the system theme is dark.
     */
    var textColor : Int = if (configuration.DARK_MODE_ENABLED && AppCompatDelegate.getDefaultNightMode() == AppCompatDelegate.MODE_NIGHT_YES)
        ContextCompat.getColor(context, R.color.nodePrimaryDark)
    else ContextCompat.getColor(context, R.color.primary)
    var backgroundColor  = ContextCompat.getColor(context, R.color.venueDetailsAvailabilityBackground)

    /**
     * Kotlin runs property initialisers and init blocks in declaration order, so this block runs
     * after the defaults above and can overwrite them.
     */
    init {
        // The match is exact and case-sensitive, so "Available" falls through and keeps the
        // defaults.
        when (venue.availabilityLabel) {
            "available" -> {
                statusText = SpannableString("AVAILABLE")
                // The span covers the whole string, from 0 to its length, so the entire label is
                // drawn bold.
                statusText.setSpan(StyleSpan(Typeface.BOLD), 0, statusText.length, 0)
                icon = ContextCompat.getDrawable(context, R.drawable.checkmark)
                textColor = if (configuration.DARK_MODE_ENABLED && AppCompatDelegate.getDefaultNightMode() == AppCompatDelegate.MODE_NIGHT_YES)
                    ContextCompat.getColor(context, R.color.successPrimary)
                else ContextCompat.getColor(context, R.color.navyLight1)

                backgroundColor = ContextCompat.getColor(context, R.color.successBackground)

            }
            "unavailable" -> {
                statusText = SpannableString("UNAVAILABLE")
                statusText.setSpan(StyleSpan(Typeface.BOLD), 0, statusText.length, 0)
                icon = ContextCompat.getDrawable(context, R.drawable.closeform)
                textColor = if (configuration.DARK_MODE_ENABLED && AppCompatDelegate.getDefaultNightMode() == AppCompatDelegate.MODE_NIGHT_YES)
                    ContextCompat.getColor(context, R.color.errorPrimary)
                else ContextCompat.getColor(context, R.color.error)
                backgroundColor = ContextCompat.getColor(context, R.color.errorBackground)
            }

        }
    }
}
