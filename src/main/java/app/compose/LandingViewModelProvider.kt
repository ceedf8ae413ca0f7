package app.compose

import com.seltalor.r1smobile.activities.pass.compose.v2.landing.PassLandingNewComposeActivity

/**
 * Gives the landing activity's ViewModel factory, store or creation extras, chosen by variant and
 * returned as Any. Callers must cast the result to the type that matches the variant they built
 * with.
 */
class LandingViewModelProvider(
    private val activity: PassLandingNewComposeActivity,
    private val variant: Int
) : Function0<Any> {
    override fun invoke(): Any {
        // Variant 0 gives the factory, 1 the store, and every other value the extras.
        return when (variant) {
            0 -> providerFactory()
            1 -> store()
            else -> creationExtras()
        }
    }

    fun providerFactory(): Any {
        return with(activity) {
            defaultViewModelProviderFactory
        }
    }

    fun store(): Any {
        return with(activity) {
            viewModelStore
        }
    }

    fun creationExtras(): Any {
        return with(activity) {
            defaultViewModelCreationExtras
        }
    }
}
