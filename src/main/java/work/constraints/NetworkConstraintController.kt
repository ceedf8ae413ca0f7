/*
 * Network-request constraint checker: a spec counts as needing it when its constraints carry a
 * network request. Changes are observed through a callbackFlow whose body is a SuspendWorker
 * holding the request provider and this controller.
 */
package work.constraints

import android.net.ConnectivityManager
import app.constraints.ConstraintChecker
import app.collectors.SuspendWorker
import app.runtime.WorkSpec
import app.work.NetworkRequestProvider
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

class NetworkConstraintController(val connectivityManager: ConnectivityManager) : ConstraintChecker {
    override fun hasNetworkRequest(workSpec: WorkSpec): Boolean = workSpec.constraints.networkRequest() != null

    override fun monitorConstraints(constraints: NetworkRequestProvider): Flow<Any?> =
        callbackFlow<Any?>(SuspendWorker(constraints, this, null, 19))

    override fun isCurrentlyConstrained(workSpec: WorkSpec): Boolean {
        if (hasNetworkRequest(workSpec)) {
            // Throws whenever the spec has a network request; specs without one are reported as
            // not constrained.
            throw IllegalStateException("isCurrentlyConstrained() must never be called on" +
                    "NetworkRequestConstraintController. isCurrentlyConstrained() is called only " +
                    "on older platforms where NetworkRequest isn't supported")
        }
        return false
    }
}
