/*
 * Supplies one piece of the activity's view-model plumbing by kind: 0 gives the default factory, 1
 * the ViewModelStore, and any other kind the default creation extras.
 */
package app.pass.detail

import com.seltalor.r1smobile.activities.pass.v2.belbenor.detail.WeldaNexDetailActivity

internal class PassDetailViewModelProvider(private val activity: WeldaNexDetailActivity, private val kind: Int) : () -> Any {
    override fun invoke(): Any {
        val activity = this.activity
        return when (kind) {
            0 -> activity.defaultViewModelProviderFactory
            1 -> activity.viewModelStore
            else -> activity.defaultViewModelCreationExtras
        }
    }

}
