package app.compose

import app.reviews2.SortSelectLambda
import app.theme.AppColors
import app.theme.Dimens
import app.theme.ThemeProvider
import app.theme.TypographyPresets
import app.ui.lambda.CaseLambda
import payment.DismissMenuAction
import payment.MenuItemContent

/**
 * One Function3 whose behaviour is chosen by selector; first, second and third are cast to
 * different types per branch, so a selector paired with the wrong arguments fails with
 * ClassCastException.
 */
class DropdownContentLambda(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val selector: Int,
) : Function3<Any?, Any?, Any?, Any> {

    /**
     * Fixes selector to 5, which falls into the else branch, so first must hold Strings and second
     * must accept one String.
     */
    constructor(first: List<*>, second: Function1<*, *>, third: E0.b0_2) : this(first, second, third, 5)

    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any {
        // Compared by identity with the cached value to tell "nothing stored yet" apart from a
        // stored handler.
        val empty = E0.l_2.a
        // Any selector other than 0–4 takes the else branch, not only 5.
        when (this.selector) {
            0 -> {
                val composer = p2 as E0.m_2
                val changed = (p3 as Number).toInt()
                // skip when the inputs did not change
                if ((changed and 0x51) == 16) {
                    val impl = composer as E0.q_2
                    if (impl.B()) {
                        impl.O()
                        return Unit
                    }
                }
                PassInfoCard((first as PassLandingNewUiState).belbenorExpanded, (second as Function0<Unit>), (third as Function0<Unit>), composer, 0)
                return Unit
            }
            1 -> {
                val composer = p2 as E0.m_2
                val changed = (p3 as Number).toInt()
                if ((changed and 0x51) == 16) {
                    val impl = composer as E0.q_2
                    if (impl.B()) {
                        impl.O()
                        return Unit
                    }
                }
                val onSelect = second as Function1<String, Unit>
                val expanded = third as E0.b0_2
                // Needs a java.util.ArrayList exactly, since any other List fails the cast. An
                // empty list emits no menu items.
                for (item in (first as java.util.ArrayList<*>) as Iterable<String>) {
                    val memo = M0.b_2.c(-993234592, MenuItemContent(item, 0), composer)
                    val impl = composer as E0.q_2
                    // U and p(false) are called once each per item, in this order; keep them
                    // paired inside the loop.
                    impl.U(-1571098339)
                    // click handler is cached until the callback or the item changes
                    val keysChanged = impl.f(onSelect) or impl.f(item)
                    var remembered = impl.K()
                    if (keysChanged || remembered === empty) {
                        remembered = DismissMenuAction(onSelect, item, expanded, 0)
                        impl.e0(remembered)
                    }
                    impl.p(false)
                    B0.A0_2.d(memo, remembered as Function0<Unit>, null, false, null, null, null, impl, 6)
                }
                return Unit
            }
            2 -> {
                val innerTextField = (p1 as Function2<Any?, Any?, Any?>)
                val composer = p2 as E0.m_2
                val changed = (p3 as Number).toInt()
                // Only when the low bits of changed are zero are 2 or 4 added from
                // h(innerTextField). For example, changed 0 with h true gives dirty 4.
                val dirty = if ((changed and 0xe) == 0) changed or (if (!(composer as E0.q_2).h(innerTextField)) 2 else 4) else changed
                // Dirty 18 (changed 16 plus 2) matches, so the skip is tried. Dirty 20 gives 20
                // and 0x5b = 16, so the body runs.
                if ((dirty and 0x5b) == 18) {
                    val impl = composer as E0.q_2
                    if (impl.B()) {
                        impl.O()
                        return Unit
                    }
                }
                val focusModifier = androidx.compose.foundation.layout.b_2.m(androidx.compose.foundation.layout.c_2.d(Q0.n_2.a, 1.0f), (first as Dimens).spacingMedium, 0.0f, 2)
                val placeholder = second as String
                val textState: E0.S0_2 = third as E0.b0_2
                val measurePolicy = l0.m_2.e(Q0.b_2.d, false)
                val impl = composer as E0.q_2
                val keyHash = impl.P
                val locals = impl.m()
                val materialized = Q0.a_2.c(composer, focusModifier)
                // emit the box layout node
                val constructor = o1.j.b
                impl.Y()
                // The two paths are exclusive: l(constructor) when O is set, h0() otherwise.
                if (impl.O) {
                    impl.l(constructor)
                } else {
                    impl.h0()
                }
                E0.d_2.U(composer, o1.j.f, measurePolicy)
                E0.d_2.U(composer, o1.j.e, locals)
                val setKeyHash = o1.j.g
                // Writes keyHash when O is set or the stored value differs, so an unchanged hash
                // is not rewritten.
                if (impl.O || impl.K() != keyHash) {
                    com.google.android.gms.internal.recaptcha.K3_2.u(keyHash, impl, keyHash, setKeyHash)
                }
                E0.d_2.U(composer, o1.j.d, materialized)
                // Matched by p(false) below, before innerTextField runs.
                impl.U(1937454048)
                // placeholder is shown only while the field is empty
                if ((textState.getValue() as D1.z_2).a.a.isEmpty()) {
                    val styles = TypographyPresets.styles
                    val fontWeight = C1.l_2.c
                    val fontSize = T8.K5_2.b(16)
                    val style = x1.K_2(0L, fontSize, fontWeight, 0L, 0, 0L, 16777177)
                    val colorsLocal = ThemeProvider.typography
                    B0.d4_2.b(placeholder, null, ((composer as E0.q_2).k(colorsLocal) as AppColors).inactive, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, style, composer, 0, 0, 65530)
                }
                impl.p(false)
                // Passes only the low bits, so dirty 0x16 hands 6 to the field.
                innerTextField.invoke(composer, dirty and 0xe)
                // Comes after p(false) and the field call; moving the field call after it changes
                // the nesting.
                impl.p(true)
                return Unit
            }
            3 -> {
                val innerTextField2 = (p1 as Function2<Any?, Any?, Any?>)
                val composer = p2 as E0.m_2
                val changed = (p3 as Number).toInt()
                val dirty = if ((changed and 0xe) == 0) changed or (if (!(composer as E0.q_2).h(innerTextField2)) 2 else 4) else changed
                if ((dirty and 0x5b) == 18) {
                    val impl = composer as E0.q_2
                    if (impl.B()) {
                        impl.O()
                        return Unit
                    }
                }
                val focusModifier2 = androidx.compose.foundation.layout.b_2.m(androidx.compose.foundation.layout.c_2.d(Q0.n_2.a, 1.0f), (first as Dimens).spacingMedium, 0.0f, 2)
                val text = second as String
                val placeholder = third as String
                val measurePolicy = l0.m_2.e(Q0.b_2.d, false)
                val impl = composer as E0.q_2
                val keyHash = impl.P
                val locals = impl.m()
                val materialized = Q0.a_2.c(composer, focusModifier2)
                // emit the box layout node
                val constructor = o1.j.b
                impl.Y()
                if (impl.O) {
                    impl.l(constructor)
                } else {
                    impl.h0()
                }
                E0.d_2.U(composer, o1.j.f, measurePolicy)
                E0.d_2.U(composer, o1.j.e, locals)
                val setKeyHash = o1.j.g
                if (impl.O || impl.K() != keyHash) {
                    com.google.android.gms.internal.recaptcha.K3_2.u(keyHash, impl, keyHash, setKeyHash)
                }
                E0.d_2.U(composer, o1.j.d, materialized)
                impl.U(1114081147)
                // Here emptiness comes from the String passed in, not from observed state, so the
                // placeholder follows the caller's value.
                if (text.length == 0) {
                    val styles = TypographyPresets.styles
                    val fontWeight = C1.l_2.c
                    val fontSize = T8.K5_2.b(16)
                    val style = x1.K_2(0L, fontSize, fontWeight, 0L, 0, 0L, 16777177)
                    val colorsLocal = ThemeProvider.typography
                    B0.d4_2.b(placeholder, null, ((composer as E0.q_2).k(colorsLocal) as AppColors).inactive, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, style, composer, 0, 0, 65530)
                }
                impl.p(false)
                innerTextField2.invoke(composer, dirty and 0xe)
                impl.p(true)
                return Unit
            }
            4 -> {
                val paddingValues = p1 as l0.Y_2
                val composer = p2 as E0.m_2
                val changed = (p3 as Number).toInt()
                // f(paddingValues) true adds 4, false adds 2. The result is masked with 0x5b and
                // compared to 18.
                if (((if ((changed and 0xe) == 0) changed or (if ((composer as E0.q_2).f(paddingValues)) 4 else 2) else changed) and 0x5b) == 18) {
                    val impl = composer as E0.q_2
                    if (impl.B()) {
                        impl.O()
                        return Unit
                    }
                }
                val padded = androidx.compose.foundation.layout.b_2.j(androidx.compose.foundation.layout.c_2.c, paddingValues)
                val vArrangement = l0.i_2.h(0)
                // CaseLambda selector 9 receives first, second and third from this instance
                // unchanged.
                T8.V4_2.a(padded, null, null, vArrangement, null, null, false, CaseLambda(first as Kc.a_2, second as Function1<Any?, Unit>, third as Dimens, 9), composer, 24576, 238)
                return Unit
            }
            else -> {
                val composer = p2 as E0.m_2
                val changed = (p3 as Number).toInt()
                if ((changed and 0x51) == 16) {
                    val impl = composer as E0.q_2
                    if (impl.B()) {
                        impl.O()
                        return Unit
                    }
                }
                val onSelect = second as Function1<String, Unit>
                val expanded = third as E0.b0_2
                // The handler is keyed by index, so equal strings in different positions still get
                // separate handlers.
                for ((index, item) in (first as List<String>).withIndex()) {
                    val memo2 = M0.b_2.c(-878378910, MenuItemContent(item, 8), composer)
                    val impl = composer as E0.q_2
                    impl.U(-53158323)
                    // click handler is cached until the callback or the index changes
                    val keysChanged = impl.f(onSelect) or impl.d(index)
                    var remembered2 = impl.K()
                    if (keysChanged || remembered2 === empty) {
                        // Receives the index, not the item text, so the callback is tied to the
                        // position.
                        remembered2 = SortSelectLambda(index, expanded, onSelect)
                        impl.e0(remembered2)
                    }
                    impl.p(false)
                    B0.A0_2.d(memo2, remembered2 as Function0<Unit>, null, false, null, null, null, impl, 6)
                }
                return Unit
            }
        }
    }
}
