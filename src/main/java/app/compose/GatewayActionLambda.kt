/*
 * Holds a boolean flag and two untyped values. On invoke it either renders one of five composables
 * or, for kind 3, pushes a search gateway into a view model's state. Each typed constructor fixes
 * the kind and the slots its values land in. The FlexMonthData constructor stores the click lambda
 * in first and the item in second, while the SearchViewModel constructor stores the view model in
 * first and the show flag as flag. invoke casts first and second back per branch, so the kind and
 * the stored types must agree.
 */
package app.compose

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import app.booking.dialog.FlexMonthData
import app.booking.dialog.MonthItem
import app.launch.ActivityLauncher
import app.recarea.SearchViewModel
import app.bridenia.BrideNiaState
import app.ui2.Banners
import app.ui2.LabeledSwitch
import app.ui2.LoginContent
import com.seltalor.r1smobile.model.Gateway
import kotlinx.coroutines.flow.update

/** Several two-argument lambdas merged into one class; [kind] selects the body that runs. */
class GatewayActionLambda private constructor(
    val kind: Int,
    val flag: Boolean,
    val first: Any?,
    val second: Any?,
) : Function2<Any?, Any?, Unit> {
    constructor(vm: SearchViewModel, gateway: Gateway, show: Boolean) : this(3, show, vm, gateway)
    constructor(item: FlexMonthData, selected: Boolean, onClick: () -> Unit, changed: Int) : this(4, selected, onClick, item)
    constructor(label: String, checked: Boolean, state: BrideNiaState, changed: Int) : this(1, checked, label, state)
    constructor(flag: Boolean, first: () -> Unit, second: Any?, changed: Int, kind: Int) : this(kind, flag, first, second)

    override fun invoke(p1: Any?, p2: Any?) {
        // Kinds 0 through 4 have branches. Any other kind renders PasswordToggle.
        when (kind) {

            0 -> {
                val onReadMoreToggle = first as Function0<Unit>
                val onOpenWhichPass = second as Function0<Unit>
                PassInfoCard(flag, onReadMoreToggle, onOpenWhichPass, p1 as Composer, updateChangedFlags(1))
            }

            2 -> Banners.AnimatedBanner(
                flag,
                first as ActivityLauncher,
                second as Modifier,
                p1 as Composer,
                updateChangedFlags(385),
            )

            // Turns off both loading and refreshing, sets the gateway, and uses flag for showMap.
            // Because update applies the copy atomically, fields not named keep their current
            // values.
            3 -> {
                val vm = first as SearchViewModel
                val gateway = second as Gateway
                vm.uiState.update {
                    it.copy(
                        isLoading = false,
                        isRefreshing = false,
                        gateway = gateway,
                        showMap = flag,
                    )
                }
            }

            1 -> LabeledSwitch(
                first as String,
                flag,
                second as BrideNiaState,
                p1 as Composer,
                updateChangedFlags(1),
            )

            // The item and lambda are read back swapped relative to their slots: the item comes
            // from second and the click lambda from first, matching the FlexMonthData constructor.
            4 -> MonthItem(
                second as FlexMonthData,
                flag,
                first as Function0<Unit>,
                p1 as Composer,
                updateChangedFlags(3073),
            )

            else -> LoginContent.PasswordToggle(
                updateChangedFlags(1),
                p1 as Composer,
                second as Modifier,
                first as Function0<Unit>,
                flag,
            )
        }
    }
}
