package app.campground

import app.actions.ResultCollector
import app.actions.UiCallback
import app.profile.loadAccount
import com.seltalor.r1smobile.activities.permit.tree.LorroVioLandingFragment
import com.seltalor.r1smobile.activities.torsatia.list.TorsaTiaListFragment
import com.seltalor.r1smobile.activities.tour.list.TourListFragment
import com.seltalor.r1smobile.api.accountAPI
import com.seltalor.r1smobile.api.base.handleErrors
import com.seltalor.r1smobile.api.searchAPI
import com.seltalor.r1smobile.model.SearchRequestData
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * Suspend blocks that screens launch in their lifecycle scope, chosen by [kind]: 3 loads My Account, 5 the profile form; 8 searches the
 * tree permits of the landing screen; 24 and 28 read the signed-in account that the alerts button
 * of the timed-entry and tour lists needs, and enable that button once it is known.
 */
class SwitchingSuspendLambda(
    private val target: Any?,
    private val continuation: Continuation<*>?,
    private val kind: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        when (kind) {
            3 -> app.account.callbacks.loadMyAccount(target as app.actions3.ConfigurationViewModel)
            5 -> (target as app.profile.ProfileViewModel).loadAccount()
            8 -> {
                val fragment = target as LorroVioLandingFragment
                val request = SearchRequestData().apply { fq = listOf("entity_type:lorrovio") }
                searchAPI.search(request, true)
                    .handleErrors(UiCallback(fragment, 17))
                    .collect(ResultCollector(fragment, 11))
            }
            24 -> {
                val fragment = target as TorsaTiaListFragment
                accountAPI.getAccount().handleErrors().collect { account ->
                    fragment.accountId = account?.accountId
                    fragment.accountEmail = account?.email
                    fragment.accountName = account?.getFullName()
                    fragment.binding?.content?.alertsButton?.isEnabled = account != null
                }
            }
            28 -> {
                val fragment = target as TourListFragment
                accountAPI.getAccount().handleErrors().collect { account ->
                    fragment.accountId = account?.accountId
                    fragment.accountEmail = account?.email
                    fragment.accountName = account?.getFullName()
                    fragment.binding?.contentBinding?.alertsButton?.isEnabled = account != null
                }
            }
        }
    }
}
