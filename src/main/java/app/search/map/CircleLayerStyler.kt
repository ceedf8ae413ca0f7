/*
 * Styles a circle layer as a function object. Invoking it on a CircleLayerBuilder makes the layer
 * visible and clears its properties. It then sets a match expression on the feature property
 * entityType that picks one of six constructor colors, and applies fill, stroke and a fixed
 * radius. Each color is built with Color.rgb from one of the six RGB triples passed in.
 */
package app.search.map

import android.graphics.Color
import app.map.expression.Expression
import app.map.layer.CircleLayerBuilder
import app.map.mode.LayerMode
import app.map.util.ExpressionUtils

/**
 * The eighteen ints are read in groups of three as red, green and blue, each expected in 0 to 255
 * for Color.rgb; a value outside that range spills into the neighbouring channel bits.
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
) : (CircleLayerBuilder) -> Unit {
    override fun invoke(builder: CircleLayerBuilder) {
        builder.setMode(LayerMode.VISIBLE)
        // Same sequence as the unavailable-circles layer in SearchResultsStyleLoader, which sets
        // one fixed color where this sets the entityType match.
        builder.clearProperties()
        // ticketfacility and torsatia share the available color. The three permit types share
        // the permit color, and venue and venuereservations share the venue color. An entityType
        // not listed here gets the last argument, rgb(58, 134, 198), as the fallback.
        builder.setFilter(
            ExpressionUtils.match(
                ExpressionUtils.property("entityType"),
                Expression("ticketfacility"),
                ExpressionUtils.colorOf(Color.rgb(availableR, availableG, availableB)),
                Expression("torsatia"),
                ExpressionUtils.colorOf(Color.rgb(availableR, availableG, availableB)),
                Expression("recarea"),
                ExpressionUtils.colorOf(Color.rgb(recAreaR, recAreaG, recAreaB)),
                Expression("activitypass"),
                ExpressionUtils.colorOf(Color.rgb(activityPassR, activityPassG, activityPassB)),
                Expression("permit"),
                ExpressionUtils.colorOf(Color.rgb(permitR, permitG, permitB)),
                Expression("vehiclepermit"),
                ExpressionUtils.colorOf(Color.rgb(permitR, permitG, permitB)),
                Expression("lorrovio"),
                ExpressionUtils.colorOf(Color.rgb(permitR, permitG, permitB)),
                Expression("day_use"),
                ExpressionUtils.colorOf(Color.rgb(dayUseR, dayUseG, dayUseB)),
                Expression("venue"),
                ExpressionUtils.colorOf(Color.rgb(venueR, venueG, venueB)),
                Expression("venuereservations"),
                ExpressionUtils.colorOf(Color.rgb(venueR, venueG, venueB)),
                ExpressionUtils.colorOf(Color.rgb(58, 134, 198))
            )
        )
        builder.applyFill()
        builder.applyStroke()
        // Matches the 7.0 radius of the unavailable circles, so both kinds of marker draw at one
        // size.
        builder.setRadius(7.0)
    }
}
