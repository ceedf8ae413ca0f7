package app.campground.detail

import com.seltalor.r1smobile.R
import kotlinx.coroutines.flow.FlowCollector

/**
 * Flow collector that forwards emitted values to [owner], chosen by [kind].
 */
class StateCollector(private val owner: MainNavActivity, private val kind: Int) : FlowCollector<Any?> {
    /**
     * Kinds 0 and 1 take a String or null (no cart, no guest session), kind 2 a String; any other kind
     * ignores the value and shows the failure dialog.
     */
    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> {
                // Kinds 0 and 1 each pair the new value with the current value of the other flow,
                // so the badge always sees both latest values.
                owner.updateNavBadge(data = value as String?, authentication = owner.viewModel.guestToken.value)
            }

            1 -> {
                owner.updateNavBadge(data = owner.viewModel.cartToken.value, authentication = value as String?)
            }

            2 -> {
                owner.showDialog(
                    title = -1, message = owner.getString(R.string.tealium_remove_campsite_message,
                        value as String), positive = R.string.yes, onClick = NullableValueType(owner, 7),
                    showNegative = true)
            }

            else -> {
                owner.showDialog(
                    title = R.string.tealium_remove_campsite_failure_title,
                    message =  owner.getString(R.string.tealium_remove_campsite_failure_message),
                    positive = R.string.ok, onClick = NullableValueType(owner, 6), showNegative = false)
            }
        }
    }
}
