package app.profile2

import android.content.Context
import androidx.compose.foundation.layout.FillElement
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import app.compose.ComposeContentLambda
import app.theme.Dimens
import app.ui2.PainterResources
import com.google.android.gms.internal.recaptcha.K3_2

/**
 * uiState holds Dimens, which supplies the row padding; logoResId and the click target come from
 * the caller.
 */
internal class HomeScreenContent(
    val uiState: Dimens,
    val context: Context,
    val logoResId: Int,
    val viewModel: ProfileViewModel,
    actions: E0.b0_2
) : Function2<Any?, Any?, Unit> {
    val actions: E0.S0_2 = actions

    override fun invoke(p1: Any?, p2: Any?) {
        val composer = p1 as Composer
        // When p2 masked with 0xb equals 2 and B() returns true, only O() runs and nothing below
        // is emitted.
        if (((p2 as Number).toInt() and 0xb) == 2 && (composer as E0.q_2).B()) {
            (composer as E0.q_2).O()
        } else {
            // Row node: a box holding the logo, followed by an icon button
            val fillElement: FillElement = androidx.compose.foundation.layout.c_2.c
            val dimens = this.uiState
            // Only paddingStart and paddingEnd come from uiState; the other two padding arguments
            // are 0.
            val rowModifier = androidx.compose.foundation.layout.b_2.o(fillElement, dimens.paddingStart, 0f, dimens.paddingEnd, 0f, 10)
            val rowPolicy = l0.d0_2.b(l0.i_2.g, Q0.b_2.k, composer, 54)
            val impl = composer as E0.q_2
            val rowKeyHash = impl.P
            val rowLocals = impl.m()
            val rowMaterialized = Q0.a_2.c(composer, rowModifier)
            val nodeFactory = o1.j.b
            impl.Y()
            // Whichever branch runs, the same setters follow, so policy, locals and modifier are
            // always applied to the node.
            if (impl.O) {
                impl.l(nodeFactory)
            } else {
                impl.h0()
            }
            val setMeasurePolicy = o1.j.f
            E0.d_2.U(composer, setMeasurePolicy, rowPolicy)
            val setLocals = o1.j.e
            E0.d_2.U(composer, setLocals, rowLocals)
            val setKeyHash = o1.j.g
            // The key hash is written only when impl.O is set or K() differs from the hash read
            // before Y().
            if (impl.O || impl.K() != rowKeyHash) {
                K3_2.u(rowKeyHash, impl, rowKeyHash, setKeyHash)
            }
            val setModifier = o1.j.d
            E0.d_2.U(composer, setModifier, rowMaterialized)
            impl.U(1730041895)
            impl.p(false)
            // Box node holding the logo image
            val boxPolicy = l0.m_2.e(Q0.b_2.a, false)
            val boxKeyHash = impl.P
            val boxLocals = impl.m()
            val modifier = Modifier
            val boxMaterialized = Q0.a_2.c(composer, modifier)
            impl.Y()
            if (impl.O) {
                impl.l(nodeFactory)
            } else {
                impl.h0()
            }
            E0.d_2.U(composer, setMeasurePolicy, boxPolicy)
            E0.d_2.U(composer, setLocals, boxLocals)
            if (impl.O || impl.K() != boxKeyHash) {
                K3_2.u(boxKeyHash, impl, boxKeyHash, setKeyHash)
            }
            E0.d_2.U(composer, setModifier, boxMaterialized)
            g1.c_2.a(PainterResources.painter(this.logoResId, 0, composer), "Logo", androidx.compose.foundation.layout.c_2.f(modifier, 40f), null, null, 0f, null, composer, 440, 120)
            // The two p(true) calls pair with the two Y() calls above: this one closes the box
            // after the logo, the last closes the row after the button.
            impl.p(true)
            B0.A0_2.g(LoginStateAction(this.viewModel, 1), null, false, null, null, M0.b_2.c(-1300476200, ComposeContentLambda(22, this.context, this.actions), composer), composer, 196608, 30)
            impl.p(true)
        }
    }
}
