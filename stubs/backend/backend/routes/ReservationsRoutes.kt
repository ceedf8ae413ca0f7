/* Stand-in backend: the endpoints of part "reservations" (see Backend.kt). */
package backend.routes

import backend.Router
import backend.Routes

object ReservationsRoutes : Routes {
    override fun register(router: Router) {
    }
}
