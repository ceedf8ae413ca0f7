/*
 * Chooses one of three screens by variant and feeds it the seven stored values, each cast to the
 * type that screen takes. Variant 0 is the landing screen, 1 the reservation route, and any other
 * value the permit route. The same constructor slot holds a different type per variant, so
 * mismatched arguments fail with a ClassCastException when the screen is first composed. invoke
 * ignores p2 and passes a fixed changed value per branch, and the changed constructor argument is
 * not stored.
 */
package app.lorrovio.landing

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import app.actions.ActionDispatcher
import app.lorrovio.detail.LorroVioActions
import app.lorrovio.detail.PermitShareAction
import app.lorrovio.detail.ReservationLorroVioDetailViewModel
import app.lottery.LotteryDetailClickAction
import app.lottery.PermitViewModel
import app.permit.ui.PermitClickHandler
import app.permits.PermitStatus
import app.search.ui2.ReservationRoute
import app.ui2.PermitScreens.PermitRoute
import sequences.ActionInvoker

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
    // Composable lambdas compile to (Composer, Int) -> Unit, which is how invoke runs these screens.
    @Suppress("UNCHECKED_CAST")
    private val landing: @Composable () -> Unit = {
        LorroVioLandingScreen(
            state as LorroVioViewModel,
            primary as () -> Unit,
            secondary as () -> Unit,
            composer as () -> Unit,
            block as PermitClickHandler,
            handler as () -> Unit,
            callback as () -> Unit,
        )
    }

    /**
     * Here state is a String and primary is the view model, whereas in the other two variants
     * state holds the view model.
     */
    private val reservation: @Composable () -> Unit = {
        ReservationRoute(
            state as String,
            primary as ReservationLorroVioDetailViewModel,
            secondary as ActionInvoker,
            composer as LorroVioActions,
            block as PermitShareAction,
            handler as LorroVioActions,
            callback as PermitShareAction,
        )
    }

    /**
     * Apart from callback, every function slot here is cast to a named action type rather than ()
     * -> Unit.
     */
    private val permit: @Composable () -> Unit = {
        PermitRoute(
            state as PermitViewModel,
            primary as String,
            secondary as PermitStatus,
            composer as LotteryDetailClickAction,
            block as ActionDispatcher,
            handler as LotteryDetailClickAction,
            callback as () -> Unit,
        )
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Composer, p2: Int) {
        when (variant) {
            0 -> {
                (landing as (Composer, Int) -> Unit).invoke(p1, 9)
                return
            }
            1 -> {
                (reservation as (Composer, Int) -> Unit).invoke(p1, 65)
                return
            }
            else -> {
                (permit as (Composer, Int) -> Unit).invoke(p1, 9)
                return
            }
        }
    }
}
