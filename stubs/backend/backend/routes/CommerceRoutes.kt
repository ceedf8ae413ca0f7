/* Stand-in backend: the endpoints of part "commerce" (see Backend.kt). */
package backend.routes

import backend.Router
import backend.Routes

object CommerceRoutes : Routes {
    override fun register(router: Router) {
    }
}
