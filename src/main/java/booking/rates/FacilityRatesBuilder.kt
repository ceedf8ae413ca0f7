/*
 * Holds a list of rates with the application context taken at construction, and defines equality,
 * hash and text form over both. The companion maps short season keys to the longer labels shown
 * for them.
 */
package booking.rates

import android.content.Context
import app.ui2.ComposeScreens
import com.seltalor.r1smobile.model.Rate

class FacilityRatesBuilder(val rates: List<Rate>) {

    val context: Context = ComposeScreens.getAppContext()

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FacilityRatesBuilder) return false

        if (context != other.context) return false
        if (rates != other.rates) return false

        return true
    }

    override fun hashCode(): Int {
        // Context hash first, then multiply by 31 and add the rates hash, matching the fields that
        // equals compares.
        var result = context.hashCode()
        result = 31 * result + rates.hashCode()
        return result
    }

    override fun toString(): String {
        return "FacilityRatesBuilder(context=$context, rates=$rates)"
    }

    companion object {
        /**
         * A lookup for any key outside these four returns null.
         */
        val SEASON_OPTIONS: Map<String, String> = mapOf(
            "Peak" to "Peak Season",
            "Off Peak" to "Non-Peak Season",
            "Walk In" to "Walk-Up Season",
            "Transition" to "Transition"
        )
    }
}
