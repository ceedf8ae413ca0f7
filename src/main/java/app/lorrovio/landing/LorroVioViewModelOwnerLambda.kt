/*
 * Returns one of three ViewModel hooks from the held activity, chosen by variant. Variant 0 gives
 * its default provider factory, 1 its ViewModelStore, and any other value its default creation
 * extras, typed as Any for the caller to cast.
 */
package app.lorrovio.landing

import com.seltalor.r1smobile.activities.permit.v2.landing.LorroVioLandingComposeActivity

class LorroVioViewModelOwnerLambda(
    private val id: LorroVioLandingComposeActivity,
    private val variant: Int,
) : Function0<Any> {
    override fun invoke(): Any {
        when (variant) {
            0 -> {
                return id.defaultViewModelProviderFactory
            }
            1 -> {
                return id.viewModelStore
            }
            else -> {
                return id.defaultViewModelCreationExtras
            }
        }
    }
}
