package app.recarea

import com.seltalor.r1smobile.activities.recarea.RecareaDetailsComposeActivity
import com.seltalor.r1smobile.utilities.openInMap

class ActivityDelegateFunction(
    private val receiver: Any,
    private val kind: Int
) : Function2<Any?, Any?, Any?> {

    /**
     * Returns Unit for kind 0, the computed Boolean for kind 1, and otherwise whatever the
     * delegated call returns.
     */
    override fun invoke(first: Any?, second: Any?): Any? {
        return when (kind) {
            // Any Number is accepted for the coordinates, e.g. Int 10 becomes 10.0.
            0 -> {
                (receiver as RecareaDetailsComposeActivity).openInMap(
                    (first as Number).toDouble(),
                    (second as Number).toDouble()
                )
                Unit
            }
            1 -> {
                val descriptor = first as ee.f_2
                val index = (second as Number).toInt()
                val marker = receiver as ie.i_2
                // The value written to marker.b is also returned to the caller.
                val visible = !descriptor.i(index) && descriptor.h(index).c()
                marker.b = visible
                visible
            }
            else -> p1.t_2.e(
                receiver as p1.t_2,
                first as V0.b_2,
                second as W0.d_2
            )
        }
    }
}
