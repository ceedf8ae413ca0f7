/* Stand-in backend: the endpoints of part "data" (see Backend.kt). */
package backend.routes

import backend.Router
import backend.Routes

object DataRoutes : Routes {
    override fun register(router: Router) {
    }
}
