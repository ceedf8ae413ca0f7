/*
 * Re-invokes one of two composables with the arguments captured at construction, so that Compose
 * can restart that call's group. Kinds 0, 1 and 2 all call navHostContent with the same argument
 * mapping, and any other kind calls preferencesScreen. The field names match the preferences
 * callbacks, so in the nav host branches each field carries a differently typed argument. The
 * file-level suppression lets this code call updateChangedFlags, which Compose does not expose
 * publicly.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.navigation2

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.navigation.NavGraph
import androidx.navigation.NavHostController
import app.preferences.PreferencesUiState
import app.screens.navHostContent
import app.screens.preferencesScreen

// Restart lambda shared by several composables; `kind` selects which one is re-invoked.
// For kinds 0..2 the fields hold the nav host arguments instead of the screen callbacks.
class ScreenContentLambda(
    private val uiState: Any,
    private val onBackClick: Any,
    private val onRefresh: Any,
    private val onCheckboxChanged: Any,
    private val onCounterChanged: Function<*>,
    private val onUpdateClick: Function<*>,
    private val onClearClick: Function<*>,
    private val onDismissSuccess: Function<*>,
    private val flags: Int,
    private val kind: Int
) : Function2<Composer, Int, Unit> {

    /**
     * The incoming changed value is ignored. Instead the flags captured at construction are passed
     * on with the lowest bit forced on, e.g. flags 0b0110 becomes 0b0111. The generic casts check
     * only the function interface at runtime, so a wrong argument type surfaces only when the
     * callback is called.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: Composer, changed: Int) {
        when (kind) {
            0 -> {
                // Mapping for the nav host: uiState is the controller, onBackClick the graph,
                // onRefresh the modifier, onCheckboxChanged the alignment, and the four typed
                // function fields are one-argument lambdas.
                navHostContent(
                    uiState as NavHostController,
                    onBackClick as NavGraph,
                    onRefresh as Modifier,
                    onCheckboxChanged as Alignment,
                    onCounterChanged as Function1<Any?, Any?>,
                    onUpdateClick as Function1<Any?, Any?>,
                    onClearClick as Function1<Any?, Any?>,
                    onDismissSuccess as Function1<Any?, Any?>,
                    composer,
                    updateChangedFlags(flags or 1)
                )
            }
            1 -> {
                // Same casts and argument order as kind 0, so any change to navHostContent's
                // parameters has to be made in all three branches.
                navHostContent(
                    uiState as NavHostController,
                    onBackClick as NavGraph,
                    onRefresh as Modifier,
                    onCheckboxChanged as Alignment,
                    onCounterChanged as Function1<Any?, Any?>,
                    onUpdateClick as Function1<Any?, Any?>,
                    onClearClick as Function1<Any?, Any?>,
                    onDismissSuccess as Function1<Any?, Any?>,
                    composer,
                    updateChangedFlags(flags or 1)
                )
            }
            2 -> {
                // Same mapping again; a kind outside 0..2 falls through to the preferences screen
                // rather than failing.
                navHostContent(
                    uiState as NavHostController,
                    onBackClick as NavGraph,
                    onRefresh as Modifier,
                    onCheckboxChanged as Alignment,
                    onCounterChanged as Function1<Any?, Any?>,
                    onUpdateClick as Function1<Any?, Any?>,
                    onClearClick as Function1<Any?, Any?>,
                    onDismissSuccess as Function1<Any?, Any?>,
                    composer,
                    updateChangedFlags(flags or 1)
                )
            }
            else -> {
                // Fields map to parameters by name here. The checkbox and counter handlers take
                // two arguments and the other callbacks take none.
                preferencesScreen(
                    uiState as PreferencesUiState,
                    onBackClick as Function0<Any?>,
                    onRefresh as Function0<Any?>,
                    onCheckboxChanged as Function2<Any?, Any?, Any?>,
                    onCounterChanged as Function2<Any?, Any?, Any?>,
                    onUpdateClick as Function0<Any?>,
                    onClearClick as Function0<Any?>,
                    onDismissSuccess as Function0<Any?>,
                    composer,
                    updateChangedFlags(flags or 1)
                )
            }
        }
    }
}
