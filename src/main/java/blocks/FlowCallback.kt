package blocks

import app.actions.SetPasswordEvent
import app.actions.SetPasswordViewModel
import com.seltalor.r1smobile.model.PRSWalletCard
import kotlin.jvm.internal.Ref
import wallet.WalletCardOption
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collector of a request's response; kind 1: a response means the request succeeded (a set-password
 * view model then gets its event); 11: the wallet cards.
 */
class FlowCallback(
    private val kind: Int,
    private val first: Any?,
    private val second: Any?,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (kind) {
            1 -> {
                (first as Ref.BooleanRef).element = true
                (second as? SetPasswordViewModel)?.events?.emit(SetPasswordEvent)
            }
            // The wallet's cards: the picked card is replaced by its fresh copy (same entry id).
            11 -> {
                val picked = (second as WalletCardOption?)?.card()
                (value as List<*>?)?.filterIsInstance<PRSWalletCard>()?.firstOrNull { it.entryId == picked?.entryId }
                    ?.let { (first as Ref.ObjectRef<PRSWalletCard?>).element = it }
            }
            else -> Unit
        }
    }
}
