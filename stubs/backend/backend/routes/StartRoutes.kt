/* Stand-in backend: the endpoints of part "start" (see Backend.kt). */
package backend.routes

import backend.Reply
import backend.Router
import backend.Routes

object StartRoutes : Routes {
    override fun register(router: Router) {
        // The site's root: the app's connection check (UtilApiImpl.hasInternetConnection) reads it.
        router.get("/") { Reply(200, "<html><body>R1S</body></html>", "text/html") }
    }
}
