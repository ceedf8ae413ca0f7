/*
 * Stores each emitted card list into the caller's ObjectRef, replacing the previous one, so the
 * caller reads the last list after collecting.
 */
package com.seltalor.r1smobile.api

import com.seltalor.r1smobile.model.PRSWalletCard
import kotlinx.coroutines.flow.FlowCollector
import kotlin.jvm.internal.Ref

class WalletCardsCollector(private val cards: Ref.ObjectRef<List<PRSWalletCard>?>) :
    FlowCollector<List<PRSWalletCard>> {
    override suspend fun emit(value: List<PRSWalletCard>) {
        cards.element = value
    }
}
