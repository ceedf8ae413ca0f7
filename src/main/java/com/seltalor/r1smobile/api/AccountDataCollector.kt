/*
 * Stores every emitted AccountData into the given reference, so after collection it holds the last
 * emitted value.
 */
package com.seltalor.r1smobile.api

import com.seltalor.r1smobile.model.AccountData
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector

internal class AccountDataCollector(
    private val accountData: Ref.ObjectRef<AccountData?>,
) : FlowCollector<AccountData> {
    override suspend fun emit(value: AccountData) {
        accountData.element = value
    }
}
