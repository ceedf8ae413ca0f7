package app.lorrovio.landing

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import app.search.ui2.ReservationRoute
import app.ui2.PermitScreens

/**
 * Composable body that passes the same seven captured values to one of three screens picked by
 * variant. The changed argument is not stored.
 */
class LorroVioScreenContentLambda(
    private val state: Object,
    private val primary: Object,
    private val secondary: Object,
    private val composer: Function<*>,
    private val block: Function<*>,
    private val handler: Function<*>,
    private val callback: Function<*>,
    changed: Int,
    private val variant: Int,
) : Function2<Composer, Int, Unit> {
    override fun invoke(p1: Composer, p2: Int) {
        // 0 is the landing screen, 1 the reservation route and any other value the permit route.
        when (variant) {
            0 -> {
                LorroVioLandingScreen(
                    state,
                    primary,
                    secondary,
                    composer,
                    block,
                    handler,
                    callback,
                    p1,
                    updateChangedFlags(9),
                )
                return
            }
            1 -> {
                // This branch passes 65, while the other two pass 9. Each target gets a fixed
                // constant and never p2.
                ReservationRoute(
                    state,
                    primary,
                    secondary,
                    composer,
                    block,
                    handler,
                    callback,
                    p1,
                    updateChangedFlags(65),
                )
                return
            }
            else -> {
                PermitScreens.PermitRoute(
                    state,
                    primary,
                    secondary,
                    composer,
                    block,
                    handler,
                    callback,
                    p1,
                    updateChangedFlags(9),
                )
                return
            }
        }
    }
}
