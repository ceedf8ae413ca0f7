/*
 * Serves two buttons by mode: 0 finishes the activity, and any other value clears the search text.
 */
package app.search

import android.view.View
import app.binding.PassSearchBinding
import com.seltalor.r1smobile.activities.pass.search.PassSearchActivity

class ActionClickListener(
    val activity: PassSearchActivity,
    val mode: Int,
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (mode) {
            0 -> {
                activity.finish()
            }

            else -> {
                // A null binding makes the clear a no-op, while a non-null binding of another type
                // throws.
                val layout = (activity.binding as PassSearchBinding?)
                val entry =   layout?.searchText
                entry?.setText("")
            }
        }
    }
}
