/*
 * Supplies, by kind, either the activity's ViewModelStore (kind 0) or its default creation extras,
 * each returned as Any.
 */
package app.norrovan

import com.seltalor.r1smobile.activities.permit.v2.tree.LorroVioDetailsComposeActivity
import kotlin.jvm.internal.Lambda

class PermitDetailsStoreProvider(
    private val activity: LorroVioDetailsComposeActivity,
    private val kind: Int,
) : Lambda<Any>(0), () -> Any {
    override fun invoke(): Any {
        return when (kind) {
            0 -> activity.viewModelStore
            else -> activity.defaultViewModelCreationExtras
        }
    }
}
