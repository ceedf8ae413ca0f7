/*
 * Combines the reservations, cards and passes sync services into one: lifecycle and syncNow calls
 * go to each child in list order, while canSync and status fold the children's answers into one
 * result. The suspend methods await chosen children one after another in a fixed order. The
 * companion object passes the constructor reference, whose parameters all have defaults, to
 * SingletonHolder.
 */
package com.seltalor.r1smobile.api.services

import kotlinx.datetime.Instant
import com.seltalor.r1smobile.utilities.LogHelper
import com.seltalor.r1smobile.utilities.SingletonHolder

class SyncService(
    private val _reservationsSyncService: ReservationsSyncService = ReservationsSyncService(),
    private val _cardsSyncService: CardsSyncService = CardsSyncService(),
    private val _passesSyncService: PassesSyncService = PassesSyncService()
) :
    BaseSyncService() {

    override var lastSyncedAt: Instant? = null
        private set

    private var accountID = ""

    /**
     * The getter builds a new list on each access; its order (reservations, cards, passes) is the
     * order for start, stop and syncNow.
     */
    private val services: List<BaseSyncService>
        get() = listOf(_reservationsSyncService, _cardsSyncService, _passesSyncService)

    private val syncText: List<String>
        get() = ArrayList()

    override fun canSync(): Boolean {
        // Returns false at the first child that cannot sync, without asking the rest.
        for (service in services) if (!service.canSync()) return false
        return true
    }

    // Any syncing service makes the whole status syncing, then any failed service makes it failed;
    // other mixed states count as succeeded.
    override val status: Status get() {
        // For example, children reporting Succeeded, Failed and Succeeded are not syncing and not
        // all succeeded, but one failed, so the result is LastSyncFailed.
        return when {
            services.any { it.status == Status.Syncing } -> Status.Syncing
            services.all { it.status == Status.LastSyncSucceeded } -> Status.LastSyncSucceeded
            services.any { it.status == Status.LastSyncFailed } -> Status.LastSyncFailed
            else -> Status.LastSyncSucceeded
        }
    }

    override val statusMessage: String get() {
        return syncText.joinToString("\n")
    }

    override fun reset(accountID: String) {
        // Stopping first means each child is stopped before it is started with the new id.
        stop()
        start(accountID)
    }

    override fun start(accountID: String) {
        // An empty id is logged and rejected before any child starts or the stored id changes;
        // after reset this leaves every child stopped.
        if (accountID.isEmpty()) {
            LogHelper.print(
                TAG,
                "Verify the account id, this shouldn't be empty",
                RuntimeException("Account id is Empty")
            )
            return
        }
        this.accountID = accountID
        for (service in services) {
            service.start(accountID = accountID)
        }
    }

    override fun stop() {
        for (service in services) {
            service.stop()
        }
    }

    suspend fun syncCards() {
        _cardsSyncService.syncNowFromOtherCoroutineScope()
    }

    override fun syncNow() {
        for (service in services) {
            service.syncNow()
        }
    }

    /**
     * Each child is awaited in turn, with cards last, unlike the order of the services list.
     */
    override suspend fun syncNowFromOtherCoroutineScope() {
        _reservationsSyncService.syncNowFromOtherCoroutineScope()
        _passesSyncService.syncNowFromOtherCoroutineScope()
        _cardsSyncService.syncNowFromOtherCoroutineScope()
    }

    suspend fun syncPasses() {
        _passesSyncService.syncNowFromOtherCoroutineScope()
    }

    /**
     * Leaves cards out and awaits reservations before passes.
     */
    suspend fun syncReservationsAndPasses() {
        _reservationsSyncService.syncNowFromOtherCoroutineScope()
        _passesSyncService.syncNowFromOtherCoroutineScope()
    }

    companion object : SingletonHolder<SyncService>(::SyncService) {
        private const val TAG = "SyncService"
    }
}
