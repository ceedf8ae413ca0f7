/* Stand-in backend: the endpoints of part "account" (see Backend.kt). */
package backend.routes

import backend.Router
import backend.Routes

object AccountRoutes : Routes {
    override fun register(router: Router) {
    }
}
