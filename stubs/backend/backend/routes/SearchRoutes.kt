/* Stand-in backend: the endpoints of part "search" (see Backend.kt). */
package backend.routes

import backend.Router
import backend.Routes

object SearchRoutes : Routes {
    override fun register(router: Router) {
    }
}
