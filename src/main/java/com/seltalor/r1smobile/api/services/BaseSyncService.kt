/*
 * Base for sync services: subclasses supply the status values and the start, stop, sync and reset
 * operations. Coroutine work is forwarded to a CoroutinesHandlerImpl owned by each instance, and
 * notify forwards actions to a BroadcastSender.
 */
package com.seltalor.r1smobile.api.services

import app.list.adapters.BroadcastSender
import com.seltalor.r1smobile.api.getUtilApi
import kotlinx.datetime.Instant
import kotlinx.coroutines.CoroutineScope

abstract class BaseSyncService : CoroutinesHandler {

    private val broadcastSender = BroadcastSender()
    private val coroutinesHandler = CoroutinesHandlerImpl()

    abstract val status: Status?
    abstract val statusMessage: String?
    abstract val lastSyncedAt: Instant?


    abstract fun start(accountID: String)
    abstract fun stop()
    abstract fun syncNow()
    abstract fun canSync(): Boolean
    abstract fun reset(accountID: String)

    abstract suspend fun syncNowFromOtherCoroutineScope()

    override fun initScope() {
        coroutinesHandler.initScope()
    }

    override fun launch(block: suspend CoroutineScope.() -> Unit) {
        coroutinesHandler.launch(block)
    }

    override fun cancelSync() {
        coroutinesHandler.cancelSync()
    }

    open fun notify(action: String) {
        broadcastSender.sendAction(action)
    }

    /**
     * Reports only connectivity: Syncing when an internet connection exists, otherwise
     * LastSyncFailed. It starts no sync itself.
     */
    suspend fun checkStatus(): Status {
        if (getUtilApi().hasInternetConnection())
            return Status.Syncing

        return Status.LastSyncFailed
    }


}
