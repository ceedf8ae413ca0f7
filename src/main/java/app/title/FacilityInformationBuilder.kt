/*
 * Holds a campground, the search's aggregation map and a day-use flag, and builds HTML fragments
 * from the campground's facility description sections. The app context is fetched once at
 * construction and takes part in equality, hashing and toString alongside the three constructor
 * values.
 */
package app.title

import android.content.Context
import app.ui2.ComposeScreens
import com.seltalor.r1smobile.model.Campground

class FacilityInformationBuilder(
    val campground: Campground,
    val aggregations: Map<*, *>,
    val isDayUse: Boolean
) {
    val context: Context = ComposeScreens.getAppContext()

    /** The search's aggregation buckets by name ("campsite_type", "campsite_type_of_use"). */
    @Suppress("UNCHECKED_CAST")
    val aggregationMap: Map<String, List<com.seltalor.r1smobile.model.SearchResultAggregation>>
        get() = aggregations as Map<String, List<com.seltalor.r1smobile.model.SearchResultAggregation>>

    /** The facility description's section of that name, headed by its name when getLabel; "" when absent. */
    fun section(name: String, getLabel: Boolean): String {
        // A missing map, a missing section or blank text all return "" early.
        val text = campground.facilityDescriptionMap?.get(name)?.takeIf { it.isNotBlank() } ?: return ""
        // For example, name "Rules" with text "No pets" and getLabel true gives
        // "<b>Rules</b><br>No pets".
        return if (getLabel) "<b>$name</b><br>$text" else text
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FacilityInformationBuilder) return false
        if (context != other.context) return false
        if (campground != other.campground) return false
        if (aggregations != other.aggregations) return false
        return isDayUse == other.isDayUse
    }

    override fun hashCode(): Int {
        // Hashes the same four fields that equals compares, in the same order, so equal builders
        // hash alike.
        var result = context.hashCode()
        result = result * 31 + campground.hashCode()
        result = result * 31 + aggregations.hashCode()
        return result * 31 + isDayUse.hashCode()
    }

    override fun toString(): String {
        return "FacilityInformationBuilder(ctx=" + context + ", campground=" + campground + ", aggregations=" + aggregations + ", isDayUse=" + isDayUse + ")"
    }
}
