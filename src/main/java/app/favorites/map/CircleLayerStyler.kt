package app.favorites.map

import com.mapbox.maps.extension.style.expressions.generated.Expression
import com.mapbox.maps.extension.style.layers.generated.CircleLayer
import com.mapbox.maps.extension.style.layers.properties.generated.Visibility
import android.graphics.Color

class CircleLayerStyler(private val ticketColor: Int, private val recAreaColor: Int, private val activityPassColor: Int, private val permitColor: Int, private val venueColor: Int, private val venueReservationColor: Int) : (Any?) -> Any {

	override fun invoke(p1: Any?): Any {
		val circle = p1 as CircleLayer
		circle.visibility(Visibility.VISIBLE)

		// color based on entity type, with a fallback for other types
		circle.circleRadius(5.0)
		// Several types share a color: ticketfacility and torsatia, and all three permit types.
		// Day_use takes venueColor, while venue takes the reservation color. Any unlisted type
		// gets rgb(58, 134, 198).
		circle.circleColor(
			Expression.match(
				Expression.get("entityType"),
				Expression.literal("ticketfacility"), Expression.color(ticketColor),
				Expression.literal("torsatia"), Expression.color(ticketColor),
				Expression.literal("recarea"), Expression.color(recAreaColor),
				Expression.literal("activitypass"), Expression.color(activityPassColor),
				Expression.literal("permit"), Expression.color(permitColor),
				Expression.literal("vehiclepermit"), Expression.color(permitColor),
				Expression.literal("lorrovio"), Expression.color(permitColor),
				Expression.literal("day_use"), Expression.color(venueColor),
				Expression.literal("venue"), Expression.color(venueReservationColor),
				Expression.literal("venuereservations"), Expression.color(venueReservationColor),
				Expression.color(Color.rgb(58, 134, 198)),
			),
		)
		circle.circleStrokeColor(Color.WHITE)
		circle.circleStrokeOpacity(1.0)
		circle.circleStrokeWidth(2.0)
		return Unit
	}
}
