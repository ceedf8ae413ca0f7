/*
 * Syncs one account's passes from remote APIs into the local Room database and reports the outcome
 * through status, lastSyncedAt and statusMessage. start stores the account id and launches
 * syncNow. syncNow launches evaluateStartSync, which continues only when checkStatus returns
 * Syncing. startSyncing then reads IA passes, pass facilities, park passes, activity passes and
 * pass reservations one after another, writing each non-empty result under the stored account id.
 * Any failing request marks the whole run as failed, but the remaining requests still run.
 */
package com.seltalor.r1smobile.api.services

import kotlinx.datetime.Clock
import kotlinx.datetime.Instant

import entity.FacilityKind
import entity.ReservationKind
import provider.DatabaseProvider
import com.seltalor.r1smobile.api.base.handleErrors
import com.seltalor.r1smobile.api.getActivityPassesAPI
import com.seltalor.r1smobile.api.getOrderAPI
import com.seltalor.r1smobile.api.getParkPassAPI
import com.seltalor.r1smobile.api.getIaPassesAPI
import com.seltalor.r1smobile.database.room.R1SDatabase
import com.seltalor.r1smobile.model.ApiError
import com.seltalor.r1smobile.model.WeldaNexDto
import com.seltalor.r1smobile.model.cleanPendingItems
import com.seltalor.r1smobile.utilities.LogHelper

class PassesSyncService(
        private val database: R1SDatabase = DatabaseProvider.getDatabase()
) : BaseSyncService() {
    /**
     * Set only after a run with no errors, so a failed run leaves the previous success time in
     * place.
     */
    override var lastSyncedAt: Instant? = null
        private set
    override var status: Status? = null
        private set

    override val statusMessage: String?
        get() {
            // A failed run and a stopped service (status null) both give null, so no message is
            // shown for them.
            return when {
                status == Status.Syncing
                -> "Passes are syncing"
                status == Status.LastSyncSucceeded && lastSyncedAt != null
                -> "Passes synced at $lastSyncedAt"
                else
                -> null
            }
        }

    /**
     * The owner key for every insert, and stays empty until start first succeeds. A running sync
     * reads it while it writes rows, so a later start call cannot change it mid-run.
     */
    private var accountID = ""

    companion object {
        private const val TAG = "PassesSyncService"
    }

    override fun start(accountID: String) {
        // The id is stored only when a sync can start, so a sync already in progress keeps the
        // id it started with.
        if (!canSync()) return
        this.accountID = accountID

        initScope()
        launch { syncNow() }
    }

    override fun reset(accountID: String) {
        // stop sets status to null, so canSync passes in start and the new account id is always
        // stored.
        stop()
        start(accountID)
    }

    override fun stop() {
        status = null
        cancelSync()
    }

    override fun syncNow() {
        launch { evaluateStartSync() }
    }

    override suspend fun syncNowFromOtherCoroutineScope() {
        evaluateStartSync()
    }

    override fun canSync() = status != Status.Syncing

    internal suspend fun evaluateStartSync() {
        // Whatever checkStatus returns is kept as the status, so any value other than Syncing
        // skips the run and stays visible to callers.
        status = checkStatus()

        if (status != Status.Syncing) {
            LogHelper.print(TAG, "Sync passes failed due to no internet connection")
            return
        }

        LogHelper.print(TAG, "Start Sync passes")
        startSyncing()
    }

    private suspend fun startSyncing() {
        var hasErrors = false

        // The IA result seeds the flag. Each later request can only set it to true, so one failure
        // anywhere makes the whole run fail.
        hasErrors = syncIAPasses()

        LogHelper.print(TAG, "Start getting pass facilities")
        getParkPassAPI().getPassFacilities(false)
                .handleErrors { error, thr ->
                    onPassFacilitiesError(error, thr)
                    hasErrors = true
                }
                .collect { passFacilities ->
                    LogHelper.print(TAG, "Success getting pass facilities")

                    if (!passFacilities.facilities.isNullOrEmpty()) {
                        // Facilities are keyed by id. If two facilities share an id, the one later
                        // in the list replaces the earlier one in the map.
                        val passFacilityMapped = passFacilities.facilities?.associateBy { it.id }

                        passFacilityMapped?.let {
                            this.database.passFacilityDao()
                                    .insert(it, accountID)
                        }

                        LogHelper.print(TAG, "Done syncing pass facilities")
                    } else {
                        LogHelper.print(TAG, "The pass facilities list is empty")
                    }
                }

        LogHelper.print(TAG, "Start getting passes")
        getParkPassAPI().getMyPasses(false)
                .handleErrors { error, thr ->
                    onPassesError(error, thr)
                    hasErrors = true
                }
                .collect { passes ->
                    LogHelper.print(TAG, "Success getting passes")

                    // An empty response inserts nothing and removes nothing, so rows from earlier
                    // syncs stay. Only IA passes are pruned.
                    if (!passes.passes.isNullOrEmpty()) {
                        this.database.passDao()
                                .insert(passes, FacilityKind.PARK_PASS)

                        LogHelper.print(TAG, "Done syncing passes")
                    } else {
                        LogHelper.print(TAG, "The passes list is empty")
                    }
                }

        LogHelper.print(TAG, "Start getting activity passes")
        getActivityPassesAPI().getMyPasses(false)
                .handleErrors { error, thr ->
                    onActivityPassesError(error, thr)
                    hasErrors = true
                }
                .collect { activityPasses ->
                    LogHelper.print(TAG, "Success getting activity passes")

                    // The facilities list alone decides whether anything is written. When it is
                    // non-empty, both the facility rows and the passes are inserted.
                    if (!activityPasses.facilities.isNullOrEmpty()) {
                        this.database.activityPassFacilityDao()
                                .insert(activityPasses.facilities, accountID)

                        this.database.passDao()
                                .insert(activityPasses, FacilityKind.ACTIVITY_PASS)

                        LogHelper.print(TAG, "Done syncing activity passes")
                    } else {
                        LogHelper.print(TAG, "The activity passes list is empty")
                    }
                }


        LogHelper.print(TAG, "Start getting passes reservations")
        getOrderAPI().getPassesReservations(false)
                .handleErrors { error, thr ->
                    onPassReservationsError(error, thr)
                    hasErrors = true
                }
                .collect { passeReservations ->
                    LogHelper.print(TAG, "Success getting passes reservations")

                    if (passeReservations.isNotEmpty()) {
                        this.database.reservationDao()
                                .insert(passeReservations, ReservationKind.PASSES_RESERVATIONS)

                        LogHelper.print(TAG, "Done syncing passes reservations")
                    } else {
                        LogHelper.print(TAG, "The passes reservations list is empty")
                    }
                }
        // With no errors, the time is recorded before the status switches, so statusMessage can
        // show it as soon as the status reads LastSyncSucceeded.
        if (hasErrors) {
            status = Status.LastSyncFailed
            LogHelper.print(TAG, "Errors syncing passes")
        } else {
            lastSyncedAt = Clock.System.now()
            status = Status.LastSyncSucceeded
            LogHelper.print(TAG, "Success syncing passes")
        }
    }

    private fun onPassFacilitiesError(
            error: ApiError?, thr: Throwable?
    ) {
        // Creating an exception here gives the log a stack trace from this handler.
        val throwable = RuntimeException(error)
        LogHelper.print(TAG, "Error getting pass facilities error: $error thr: $thr", throwable)
    }

    private fun onPassesError(
            error: ApiError?, thr: Throwable?
    ) {
        val throwable = RuntimeException(error)
        LogHelper.print(TAG, "Error syncing passes error: $error thr: $thr", throwable)
    }

    private fun onActivityPassesError(
            error: ApiError?, thr: Throwable?
    ) {
        val throwable = RuntimeException(error)
        LogHelper.print(TAG, "Error getting activity passes error: $error thr: $thr", throwable)
    }

    private fun onPassReservationsError(
            error: ApiError?, thr: Throwable?
    ) {
        val throwable = RuntimeException(error)
        LogHelper.print(TAG, "Error getting passes reservations error: $error thr: $thr", throwable)
    }

    //Belbenor Passes
    private suspend fun syncIAPasses(): Boolean {
        // Stays null unless the flow emits a value, and the return value depends on that.
        var remoteResult: List<WeldaNexDto>? = null
        var hasErrors = false

        getIaPassesAPI()
            .getIAPurchasePassesList()
            .handleErrors { error, thr ->
                onIAPassesError(error, thr)
                hasErrors = true
            }
            .collect{ passesResponse ->
                remoteResult = cleanPendingItems(passesResponse)
                LogHelper.print(TAG, "Success getting IA passes")
            }

        val result = remoteResult
        if (!result.isNullOrEmpty()) {
            this.database.weldaNexDao().insert(result, accountID)
            LogHelper.print(TAG, "Done syncing IA passes")
        } else {
            LogHelper.print(TAG, "The IA passes list is empty")
        }

        // Local passes that the remote list no longer contains are deleted
        if (!hasErrors) {
            this.database.weldaNexDao()
                    .removePassesNotInRemoteList(remoteResult, accountID)
        }

        // Failure here means nothing was collected, not that hasErrors was set. An emitted empty
        // list gives a non-null result and returns false. A request that errors before emitting
        // anything leaves null and returns true.
        return remoteResult == null
    }

    private fun onIAPassesError(
            error: ApiError?, thr: Throwable?
    ) {
        // The API error's message is preferred, and the throwable's message is used only when that
        // is null. Unlike the other handlers, no throwable is passed to the log.
        val errorMessage = error?.message ?: thr?.message
        LogHelper.print(TAG, "Error fetching IA passes: $errorMessage")
    }
}
