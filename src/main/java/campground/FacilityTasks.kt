package campground

import app.campground.CampgroundLoadContinuation
import app.campground.PassActionSuspendLambda
import app.campground4.FacilityInfoViewModel
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** Loads the facility information of [assetId] into [vm] (info mode of [CampgroundLoadContinuation]). */
fun FacilityLoadTask(assetId: String, vm: FacilityInfoViewModel, sendTracking: Boolean, completion: Continuation<*>?): suspend CoroutineScope.() -> Unit =
    { CampgroundLoadContinuation(assetId, vm, sendTracking)(null) }

/** Runs body [kind] of [PassActionSuspendLambda] as a coroutine block. */
fun ItemActionTask(receiver: Any?, input: Any?, completion: Continuation<Any?>?, kind: Int): suspend CoroutineScope.() -> Unit =
    { @Suppress("UNCHECKED_CAST") (PassActionSuspendLambda(receiver, input, completion, kind) as suspend () -> Any?)() }
