/* Stand-in backend: the endpoints of part "start" (see Backend.kt). */
package backend.routes

import backend.Router
import backend.Routes

object StartRoutes : Routes {
    override fun register(router: Router) {
    }
}
