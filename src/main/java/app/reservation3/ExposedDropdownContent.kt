package app.reservation3

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import app.auth.ui.PasswordToggleContent
import app.calrotix.ToggleStateAction
import app.compose.DropdownMenuItemsContent
import app.coroutines4.ComposeCompat
import app.search.ui2.AppTheme
import app.ui2.SpUnits
import app.widgets.ExpandedStateContent

internal class ExposedDropdownContent<T>(private val label: String, private val enabled: Boolean, private val value: String, private val maxItems: Int, private val itemHeight: Long, private val selectedState: E0.b0_2, private val items: List<T>, private val onItemSelected: (Int) -> Unit) :
    Function3<B0.R0_2, Composer, Int, Unit> {
    override fun invoke(scope: B0.R0_2, composer: Composer, index: Int) {
        // If bits 0xe of index are clear, 4 or 2 is added depending on f(scope); otherwise index
        // is used as given.
        val i = if ((index and 0xe) == 0) index or (if ((composer as E0.q_2).f(scope)) 4 else 2) else index
        // When i masked with 0x5b equals 18 and B() returns true, only O() runs.
        if ((i and 0x5b) == 18 && (composer as E0.q_2).B()) {
            (composer as E0.q_2).O()
        } else {
            val modifier = Modifier
            val fieldModifier = androidx.compose.foundation.layout.c_2.f(androidx.compose.foundation.layout.c_2.d(scope.b(modifier), 1f), 48f)
            val fontWeight = C1.l_2.c
            val fontSize = SpUnits.sp(14)
            val textColor = AppTheme.colors(composer).textColor
            val textStyle = x1.K_2(textColor, fontSize, fontWeight, 0L, 0, 0L, 16777176)
            val focusedTextColor = AppTheme.colors(composer).textColor
            val unfocusedTextColor = AppTheme.colors(composer).textColor
            val focusedBorderColor = AppTheme.colors(composer).borderColor
            val unfocusedBorderColor = AppTheme.colors(composer).borderColor
            // Focused and unfocused variants receive identical theme colors, so focus does not
            // change text or border color.
            val colors = B0.S1_2.c(focusedTextColor, unfocusedTextColor, AppTheme.colors(composer).backgroundColor, AppTheme.colors(composer).backgroundColor, focusedBorderColor, unfocusedBorderColor, composer, 2147477452)
            val shape = r0.e_2.a(AppTheme.shapes(composer).cornerRadius)
            val impl = composer as E0.q_2
            // K() is reused unless it equals E0.l_2.a; only then is a new ComposeCompat(8) built
            // and stored with e0, so the callback keeps one instance.
            impl.U(-253828670)
            var rememberedChange = impl.K()
            val empty = E0.l_2.a
            if (rememberedChange == empty) {
                rememberedChange = ComposeCompat(8)
                impl.e0(rememberedChange)
            }
            val onValueChange = rememberedChange as (String) -> Unit
            impl.p(false)
            val labelContent = M0.b_2.c(-508449344, PasswordToggleContent(this.value, 7), impl)
            val fieldContent = M0.b_2.c(-750146657, DropdownFieldContent(maxItems, itemHeight), impl)
            val expandedState = selectedState
            val trailingContent = M0.b_2.c(-991843970, ExpandedStateContent(expandedState, 4), impl)
            B0.Z1_2.a(this.label, onValueChange, fieldModifier, enabled, true, textStyle, labelContent, fieldContent, trailingContent, null, null, null, 0, 0, null, shape, colors, impl, 918577200, 2096192)
            // expandedState.value must hold a Boolean, or this cast throws.
            val expanded = expandedState.value as Boolean
            impl.U(-253775340)
            // Dismiss callback uses the same build-once pattern, bound to expandedState.
            var rememberedDismiss = impl.K()
            if (rememberedDismiss == empty) {
                rememberedDismiss = ToggleStateAction(expandedState, 1)
                impl.e0(rememberedDismiss)
            }
            val onDismissRequest = rememberedDismiss as () -> Unit
            impl.p(false)
            // expandedState drives expanded and also goes to DropdownMenuItemsContent with items
            // and onItemSelected.
            scope.a(expanded, onDismissRequest, androidx.compose.foundation.a_2.b(modifier, AppTheme.colors(impl).backgroundColor, X0.n_2.a), null, M0.b_2.c(-2090738600, DropdownMenuItemsContent(items, onItemSelected, expandedState), impl), impl, 0x6030 or ((i shl 15) and 0x70000), 8)
        }
    }
}
