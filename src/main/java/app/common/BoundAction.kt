package app.common

import android.content.Intent
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import app.compose.BelbenorPassItemUi
import app.compose.PassLandingNewUiState
import com.seltalor.r1smobile.activities.pass.compose.v2.landing.PassLandingNewComposeActivity
import com.seltalor.r1smobile.activities.pass.v2.belbenor.detail.WeldaNexDetailActivity

/**
 * A one-argument screen callback bound to two captured values; [kind] picks the body.
 * 9: a pass's "learn more" opens its detail with the landing screen's available passes.
 * 27: a text field's new text is stored and its error cleared.
 */
class BoundAction(private val kind: Int, private val first: Any?, private val second: Any?) : (Any?) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any?) {
        when (kind) {
            9 -> {
                val activity = first as PassLandingNewComposeActivity
                val passes = ((second as State<*>).value as PassLandingNewUiState).availablePasses
                val intent = Intent(activity, WeldaNexDetailActivity::class.java)
                intent.putExtra("passSelected", (value as BelbenorPassItemUi).pass)
                intent.putParcelableArrayListExtra("passes", ArrayList(passes))
                activity.startActivity(intent)
            }
            27 -> {
                (first as MutableState<Any?>).value = value
                (second as MutableState<Any?>).value = false
            }
        }
    }
}
