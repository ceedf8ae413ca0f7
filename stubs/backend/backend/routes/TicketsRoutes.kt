/* Stand-in backend: the endpoints of part "tickets" (see Backend.kt). */
package backend.routes

import backend.Router
import backend.Routes

object TicketsRoutes : Routes {
    override fun register(router: Router) {
    }
}
