package app.favorites.map

import T8.l7_2
import android.graphics.Color

class CircleLayerStyler(private val ticketColor: Int, private val recAreaColor: Int, private val activityPassColor: Int, private val permitColor: Int, private val venueColor: Int, private val venueReservationColor: Int) : (Any?) -> Any {

	override fun invoke(p1: Any?): Any {
		val circle = p1 as Ub.b_2
		circle.p(Wb.c_2.b)

		// color based on entity type, with a fallback for other types
		circle.l()
		// Several types share a color: ticketfacility and torsatia, and all three permit types.
		// Day_use takes venueColor, while venue takes the reservation color. Any unlisted type
		// gets rgb(58, 134, 198).
		circle.k(
			l7_2.d(
				l7_2.b("entityType"),
				Rb.b_2("ticketfacility"), l7_2.a(ticketColor),
				Rb.b_2("torsatia"), l7_2.a(ticketColor),
				Rb.b_2("recarea"), l7_2.a(recAreaColor),
				Rb.b_2("activitypass"), l7_2.a(activityPassColor),
				Rb.b_2("permit"), l7_2.a(permitColor),
				Rb.b_2("vehiclepermit"), l7_2.a(permitColor),
				Rb.b_2("lorrovio"), l7_2.a(permitColor),
				Rb.b_2("day_use"), l7_2.a(venueColor),
				Rb.b_2("venue"), l7_2.a(venueReservationColor),
				Rb.b_2("venuereservations"), l7_2.a(venueReservationColor),
				l7_2.a(Color.rgb(58, 134, 198)),
			),
		)
		circle.m()
		circle.n()
		circle.o(2.0)
		return Unit
	}
}
