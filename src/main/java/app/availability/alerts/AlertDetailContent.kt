/*
 * Renders one of two alert-detail pieces in Compose, chosen by kind, with the composer in p1 and a
 * changed mask in p2. Kind 0 wraps a view model, an alert detail and a callback into an
 * ActionCallback and hands it to B0.A0_2.n with TextButtonContent(colors, 2) as content. Any other
 * kind needs a non-empty String in navViewModel2. It then builds a modifier chain from Dimens, 48f
 * and the tripLabel lambda, emits a node and draws the alert icon tinted with colors.iconTint.
 */
package app.availability.alerts

import app.permit2.TextButtonContent
import app.theme.Dimens
import app.theme.R1SColors
import com.seltalor.r1smobile.model.JalmeRelDetail
import app.compose.GeneratedCodeHelpers
import payment.ActionCallback
import com.seltalor.r1smobile.R

/**
 * The three Any fields change type with kind, and each branch casts them. Kind 0 expects
 * CampingFiltersNavigation, JalmeRelDetail and E0.b0_2, other kinds expect String, Dimens and ()
 * -> Unit, and a mismatch throws ClassCastException at the cast.
 */
class AlertDetailContent(
    val navViewModel2: Any,
    val alertDetail2: Any,
    val tripLabel: Any,
    val colors: R1SColors,
    val kind: Int,
) : Function2<Any, Any, Unit> {

    override fun invoke(p1: Any, p2: Any) {
        when (kind) {
            0 -> {
                // With p2 = 2, 2 and 0xb gives 2, so B() is asked; with p2 = 3 it gives 3 and the
                // skip is not taken.
                val composer = p1 as E0.m_2
                // Skip when the composer reports nothing changed
                if (((p2 as Number).toInt() and 0xb) == 2 && (composer as E0.q_2).B()) {
                    (composer as E0.q_2).O()
                } else {
                    val viewModel = navViewModel2 as CampingFiltersNavigation
                    val alertDetail = alertDetail2 as JalmeRelDetail
                    val callbackShow = tripLabel as E0.b0_2

                    val scheduledContent = M0.b_2.c(
                        1546311418,
                        TextButtonContent(colors, 2),
                        composer
                    )

                    B0.A0_2.n(
                        ActionCallback(viewModel, alertDetail, callbackShow, 12),
                        null, false, null, null, null, null,
                        scheduledContent,
                        composer, 805306368, 510
                    )
                }
            }
            else -> {
                val composer = p1 as E0.m_2
                // Skip when the composer reports nothing changed
                if (((p2 as Number).toInt() and 0xb) == 2 && (composer as E0.q_2).B()) {
                    (composer as E0.q_2).O()
                } else if ((navViewModel2 as String).isNotEmpty()) {
                    // An empty navViewModel2 String runs neither branch, so this pass emits
                    // nothing and does not call O() either.
                    val padding = alertDetail2 as Dimens
                    val modifier = Q0.n_2.a
                    // padding.spacing fills only the fourth float; the other three are 0.
                    val positiveContent = androidx.compose.foundation.layout.b_2.o(modifier, 0.0f, 0.0f, padding.spacing, 0.0f, 11)
                    val minSize = 48f
                    val sizeContent = androidx.compose.foundation.layout.c_2.n(positiveContent, minSize, minSize, 0.0f, 12)
                    val invokeContent = androidx.compose.foundation.a_2.f(7, sizeContent, tripLabel as () -> Unit, null, false)
                    val measurePolicy = l0.m_2.e(Q0.b_2.e, false)

                    // Emits the layout node that hosts the icon
                    val composerImpl = composer as E0.q_2
                    // The hash is read before emitting so it can be compared with K() once the
                    // node properties have been set.
                    val compoundKeyHash = composerImpl.P
                    val localMap = composerImpl.m()
                    val materialized = Q0.a_2.c(composer, invokeContent)
                    val factory = o1.j.b
                    composerImpl.Y()
                    if (composerImpl.O) {
                        composerImpl.l(factory)
                    } else {
                        composerImpl.h0()
                    }
                    E0.d_2.U(composer, o1.j.f, measurePolicy)
                    E0.d_2.U(composer, o1.j.e, localMap)
                    val setKeyHash = o1.j.g
                    if (composerImpl.O || composerImpl.K() != compoundKeyHash) {
                        GeneratedCodeHelpers.storeCompositeKeyHash(compoundKeyHash, composerImpl, compoundKeyHash, setKeyHash)
                    }
                    E0.d_2.U(composer, o1.j.d, materialized)

                    // The icon gets its own chain, built from the bare modifier a with 20f rather
                    // than from invokeContent.
                    val drawableState = T8.q6_2.a(R.drawable.ic_alert, 0, composer)
                    val descriptionContent = T8.t6_2.c(composer, R.string.alert_icon_description)
                    B0.e1_2.a(
                        drawableState,
                        descriptionContent,
                        androidx.compose.foundation.layout.c_2.k(modifier, 20f),
                        colors.iconTint,
                        composer, 392, 0
                    )
                    composerImpl.p(true)
                }
            }
        }
    }
}
