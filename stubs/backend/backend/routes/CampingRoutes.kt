/* Stand-in backend: the endpoints of part "camping" (see Backend.kt). */
package backend.routes

import backend.Router
import backend.Routes

object CampingRoutes : Routes {
    override fun register(router: Router) {
    }
}
