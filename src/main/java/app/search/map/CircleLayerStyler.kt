package app.search.map

import android.graphics.Color
import com.mapbox.maps.extension.style.expressions.generated.Expression
import com.mapbox.maps.extension.style.layers.generated.CircleLayer
import com.mapbox.maps.extension.style.layers.properties.generated.Visibility

/**
 * Colors each circle by the feature's entityType. Every category arrives as separate red, green
 * and blue ints. Each should be in 0..255, because Color.rgb packs them with shifts and does not
 * clamp.
 */
class CircleLayerStyler(
    private val availableR: Int,
    private val availableG: Int,
    private val availableB: Int,
    private val recAreaR: Int,
    private val recAreaG: Int,
    private val recAreaB: Int,
    private val activityPassR: Int,
    private val activityPassG: Int,
    private val activityPassB: Int,
    private val permitR: Int,
    private val permitG: Int,
    private val permitB: Int,
    private val dayUseR: Int,
    private val dayUseG: Int,
    private val dayUseB: Int,
    private val venueR: Int,
    private val venueG: Int,
    private val venueB: Int
) : (CircleLayer) -> Unit {
    override fun invoke(builder: CircleLayer) {
        builder.visibility(Visibility.VISIBLE)
        // ticketfacility and torsatia share the available color. The three permit types share
        // the permit color, and venue and venuereservations share the venue color. An entityType
        // not listed here gets the last argument, rgb(58, 134, 198), as the fallback.
        builder.circleColor(
            Expression.match(
                Expression.get("entityType"),
                Expression.literal("ticketfacility"),
                Expression.color(Color.rgb(availableR, availableG, availableB)),
                Expression.literal("torsatia"),
                Expression.color(Color.rgb(availableR, availableG, availableB)),
                Expression.literal("recarea"),
                Expression.color(Color.rgb(recAreaR, recAreaG, recAreaB)),
                Expression.literal("activitypass"),
                Expression.color(Color.rgb(activityPassR, activityPassG, activityPassB)),
                Expression.literal("permit"),
                Expression.color(Color.rgb(permitR, permitG, permitB)),
                Expression.literal("vehiclepermit"),
                Expression.color(Color.rgb(permitR, permitG, permitB)),
                Expression.literal("lorrovio"),
                Expression.color(Color.rgb(permitR, permitG, permitB)),
                Expression.literal("day_use"),
                Expression.color(Color.rgb(dayUseR, dayUseG, dayUseB)),
                Expression.literal("venue"),
                Expression.color(Color.rgb(venueR, venueG, venueB)),
                Expression.literal("venuereservations"),
                Expression.color(Color.rgb(venueR, venueG, venueB)),
                Expression.color(Color.rgb(58, 134, 198))
            )
        )
        builder.circleOpacity(1.0)
        builder.circleStrokeColor(Color.WHITE)
        // Same 7.0 radius as the unavailable-circles layer, so both kinds of marker draw at one
        // size.
        builder.circleRadius(7.0)
    }
}
