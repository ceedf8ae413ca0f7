/*
 * Parses the vehicle input (action 1) or the group size input (any other code) after each edit
 * into the activity's count, then calls updateNumberInputs(false). Empty, non-numeric,
 * out-of-range, zero or negative text all become 0.
 */
package app.icons

import android.text.Editable
import android.text.TextWatcher
import com.seltalor.r1smobile.activities.camping.CampingFiltersActivity

class CampingFiltersTextWatcher(
    private val activity: CampingFiltersActivity,
    private val action: Int
) : TextWatcher {

    override fun beforeTextChanged(charSequence: CharSequence?, start: Int, count: Int, after: Int) { }

    override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) { }

    override fun afterTextChanged(editable: Editable?) {
        with(activity) {
            when (action) {
                1 -> {
                    // Reads the binding's field, not the editable argument. For example, "" gives
                    // 0, "abc" gives 0, "-3" fails the check and gives 0, an Int overflow gives
                    // null and then 0, and "12" gives 12.
                    val num = getBinding().vehicleCountInput.text?.takeUnless { it.isEmpty() }?.toString()?.toIntOrNull()
                    vehicleCount = num?.takeIf { it > 0 } ?: 0
                    // Passes false, while the button handlers in the click listener pass true.
                    updateNumberInputs(false)
                } else -> {
                    // Same parsing as the vehicle branch, applied to groupSizeInput.
                    val num = getBinding().groupSizeInput.text?.takeUnless { it.isEmpty() }?.toString()?.toIntOrNull()
                    groupSize = num?.takeIf { it > 0 } ?: 0
                    updateNumberInputs(false)
                }
            }
        }
    }

    private fun ignoreFirstChange(start: Int, count: Int, after: Int, charSequence: CharSequence?) { }

    private fun ignoreSecondChange(start: Int, before: Int, count: Int, charSequence: CharSequence?) { }

    private fun ignoreThirdChange(start: Int, before: Int, count: Int, charSequence: CharSequence?) { }

    private fun ignoreFourthChange(start: Int, before: Int, count: Int, charSequence: CharSequence?) { }

}
