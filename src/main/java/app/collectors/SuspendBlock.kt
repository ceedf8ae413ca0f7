/*
 * Runs one screen job inside a coroutine, chosen by the integer kind, with first and second cast
 * to whatever that job needs. It can serve as a launch block, where the scope is ignored, or be
 * called with no argument.
 */
package app.collectors

import app.bridenia.TripPreferencesViewModel
import app.campsite.ui.loadCampsiteAvailability
import app.campsite.ui.loadCampsiteRecommendations
import com.seltalor.r1smobile.activities.camping.campsite.CampsiteFragment
import com.seltalor.r1smobile.model.CampingAvailabilityRequestData
import com.seltalor.r1smobile.model.RecommendationRequest
import app.cart.createDonation
import app.profile.loadProfilePicture
import app.profile.saveAccount
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope

/**
 * A coroutine body started by several screens; [kind] selects the job and the types of [first]
 * and [second]. 11: the pass landing's interagency passes of a type; 22/23: a campsite's availability / recommendations; 27: reload the trip preferences.
 */
class SuspendBlock(
    private val first: Any?,
    private val second: Any?,
    private val completion: Continuation<*>?,
    private val kind: Int,
) : suspend (CoroutineScope) -> Unit {

    /**
     * For callers with no continuation; completion is then null.
     */
    constructor(first: Any?, second: Any?, kind: Int) : this(first, second, null, kind)

    /**
     * Direct call from suspend code: coroutineScope supplies the scope and returns only when the
     * job and its children have finished.
     */
    suspend operator fun invoke() = coroutineScope { invoke(this) }

    override suspend fun invoke(scope: CoroutineScope) {
        // A value whose type does not match its kind throws ClassCastException; unknown kinds do
        // nothing.
        when (kind) {
            11 -> (first as app.compose.PassLandingViewModel).loadPasses(second as com.seltalor.r1smobile.model.BelbenorPassType?)
            // Kinds 19 and 29 take the receiver from second and the argument from first, the
            // reverse of 11, 20 and 27.
            19 -> (second as app.profile.ProfileViewModel).loadProfilePicture(first as String)
            20 -> (first as app.profile.ProfileViewModel).saveAccount(second as com.seltalor.r1smobile.model.AccountData)
            22 -> loadCampsiteAvailability(first as CampingAvailabilityRequestData, second as CampsiteFragment)
            23 -> loadCampsiteRecommendations(first as RecommendationRequest, second as CampsiteFragment)
            27 -> (first as TripPreferencesViewModel).loadTripPreferences()
            29 -> (second as com.seltalor.r1smobile.activities.cart.DonateActivity).createDonation(first as com.seltalor.r1smobile.model.DonationCreateRequest)
            else -> Unit
        }
    }
}
