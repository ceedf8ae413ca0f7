/*
 * Keeps the local Room copy of the account's reservations, order lotteries and reservation ratings
 * in step with the server, and schedules reminder notifications for upcoming reservations. A sync
 * begins at start, reset or syncNow, each of which ends in evaluateStartSync; only when
 * checkStatus yields Syncing does startSyncing run five fetches one after another, any error
 * setting a shared hasErrors flag. The three reservation fetches page through
 * searchCountReservations, which writes every page to the database and then passes the gathered
 * list to addNotificationReminders to enqueue, replace or cancel WorkManager jobs. The private
 * _status and _lastSyncedAt fields hold the outcome that the public properties expose.
 */
package com.seltalor.r1smobile.api.services

import kotlinx.datetime.Clock
import kotlinx.datetime.Instant
import android.os.Bundle
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.workDataOf
import com.seltalor.r1smobile.MyApplication
import com.seltalor.r1smobile.api.base.handleErrors
import com.seltalor.r1smobile.api.configuration
import com.seltalor.r1smobile.api.orderAPI
import com.seltalor.r1smobile.api.ratingsReviewsAPI
import com.seltalor.r1smobile.database.room.R1SDatabase
import com.seltalor.r1smobile.model.ReservationBase
import com.seltalor.r1smobile.model.ReservationSearchRequest
import com.seltalor.r1smobile.utilities.LogHelper
import com.seltalor.r1smobile.utilities.dates.formatMonthDay
import com.seltalor.r1smobile.utilities.dates.getDiff
import com.seltalor.r1smobile.utilities.dates.removeTime
import com.seltalor.r1smobile.utilities.orZero
import com.seltalor.r1smobile.utilities.trackEvent
import com.seltalor.r1smobile.workers.NotificationReminderWorker
import com.google.firebase.analytics.FirebaseAnalytics
import database.DatabaseProvider
import entities.ReservationListType
import java.time.Duration
import java.util.Calendar
import java.util.Date
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

/**
 * The database defaults to the shared provider instance; passing another R1SDatabase sends every
 * DAO write made here to that database instead.
 */
class ReservationsSyncService(
    private val database: R1SDatabase = DatabaseProvider.getDataBase()
) : BaseSyncService() {

    /**
     * Null before any sync and after stop; startSyncing ends by setting it to LastSyncSucceeded or
     * LastSyncFailed.
     */
    private var _status: Status? = null
    /**
     * Set only when every step of a sync finished without error, so a failed sync keeps the
     * previous timestamp.
     */
    private var _lastSyncedAt: Instant? = null

    override val status: Status?
        get() = _status

    /**
     * Blocks a second start while one is running; reset gets past this by calling stop first,
     * which clears _status.
     */
    override fun canSync(): Boolean {
        return _status != Status.Syncing
    }

    override val lastSyncedAt: Instant?
        get() = _lastSyncedAt

    override val statusMessage: String?
        get() {
            val status = _status
            if (status == Status.Syncing) {
                return "Reservations are syncing"
            }
            // Example: after a clean sync the message reads "Reservations synced at" followed by
            // the Instant's ISO-8601 text.
            if (status == Status.LastSyncSucceeded && lastSyncedAt != null) {
                return "Reservations synced at $lastSyncedAt"
            }
            return null
        }

    override fun reset(accountID: String) {
        stop()
        start(accountID)
    }

    override fun start(accountID: String) {
        if (canSync()) {
            // initScope prepares the base class's coroutine scope before launch uses it; the
            // launched syncNow then launches evaluateStartSync in turn.
            initScope()
            launch { syncNow() }
        }
    }

    override fun stop() {
        _status = null
        cancelSync()
    }

    override fun syncNow() {
        launch { evaluateStartSync() }
    }

    /**
     * Runs the sync in the caller's coroutine, so it suspends until every step of startSyncing has
     * finished.
     */
    override suspend fun syncNowFromOtherCoroutineScope() {
        evaluateStartSync()
    }

    private suspend fun evaluateStartSync() {
        // Any status other than Syncing ends the attempt here, and _status keeps whatever
        // checkStatus returned.
        _status = checkStatus()
        if (_status != Status.Syncing) {
            LogHelper.print(TAG, "Sync Reservations failed due to no internet connection")
            return
        }
        LogHelper.print(TAG, "Start Sync Reservations")
        startSyncing()
    }

    private suspend fun startSyncing() {
        // The five steps run in a fixed order because each collect suspends until its flow
        // completes; a failing step only sets hasErrors and the next step still runs.
        var hasErrors = false

        LogHelper.print(TAG, "Start syncing upcoming reservations")
        searchUpcomingReservations().handleErrors { error, throwable ->
            LogHelper.print(
                TAG,
                "Error syncing upcoming reservations error: $error thr: $throwable",
                RuntimeException(error)
            )
            hasErrors = true
        }.collect {
            LogHelper.print(TAG, "Success syncing upcoming reservations")
            // The list holds every page gathered, so fewer than 50 items means the whole set fit
            // in one page; this affects logging only.
            if (it.size < RESERVATIONS_PAGE_SIZE) {
                LogHelper.print(TAG, "Done syncing upcoming reservations")
            }
        }

        LogHelper.print(TAG, "Start syncing cancelled reservations")
        searchCancelledReservations().handleErrors { error, throwable ->
            LogHelper.print(
                TAG,
                "Error syncing canceled reservations error: $error thr: $throwable",
                RuntimeException(error)
            )
            hasErrors = true
        }.collect {
            LogHelper.print(TAG, "Success syncing cancelled reservations")
            if (it.size < RESERVATIONS_PAGE_SIZE) {
                LogHelper.print(TAG, "Done syncing canceled reservations")
            }
        }

        LogHelper.print(TAG, "Start syncing past reservations")
        searchPastReservations().handleErrors { error, throwable ->
            LogHelper.print(
                TAG,
                "Error syncing past reservations error: $error thr: $throwable",
                RuntimeException(error)
            )
            hasErrors = true
        }.collect {
            LogHelper.print(TAG, "Success syncing past reservations")
            if (it.size < RESERVATIONS_PAGE_SIZE) {
                LogHelper.print(TAG, "Done syncing past reservations")
            }
        }

        LogHelper.print(TAG, "Start getting order lotteries")
        orderAPI.getOrderLotteries(false).handleErrors { error, throwable ->
            LogHelper.print(
                TAG,
                "Error getting order lotteries error: $error thr: $throwable",
                RuntimeException(error)
            )
            hasErrors = true
        }.collect { response ->
            LogHelper.print(TAG, "Success getting order lotteries")
            // A null or empty history skips the insert, leaving rows already stored untouched.
            if (!response.lotteryHistory.isNullOrEmpty()) {

                // Set rejected to UNSUCCESSFUL to represent unsuccessful lottery
                response.lotteryHistory.forEach { lottery ->
                    if (lottery.status?.equals("rejected", true) == true) {
                        // The match ignores case, so "Rejected" and "REJECTED" both become this
                        // value before the insert below.
                        lottery.status = "UNSUCCESSFUL"
                    }
                }

                database.orderLotteryDao().insert(response.lotteryHistory)
                LogHelper.print(TAG, "Success syncing order lotteries")
            } else {
                LogHelper.print(TAG, "The lottery history list is empty")
            }
        }

        LogHelper.print(TAG, "Start getting reservation ratings")
        ratingsReviewsAPI.getReservationRatings(false).handleErrors { error, throwable ->
            LogHelper.print(
                TAG,
                "Error getting reservation ratings error: $error thr: $throwable",
                RuntimeException(error)
            )
            hasErrors = true
        }.collect { response ->
            LogHelper.print(TAG, "Success getting reservation ratings")
            // Same rule as lotteries: only a non-empty list is written.
            if (!response.ratings.isNullOrEmpty()) {
                database.ratingReviewDao().insert(response.ratings)
                LogHelper.print(TAG, "Success sync reservation ratings")
            } else {
                LogHelper.print(TAG, "The reservation ratings is empty")
            }
        }

        // The outcome is decided once, after all five steps, so a single failed step marks the
        // whole sync as failed.
        if (hasErrors) {
            _status = Status.LastSyncFailed
            LogHelper.print(TAG, "Errors syncing reservations")
        } else {
            _lastSyncedAt = Clock.System.now()
            _status = Status.LastSyncSucceeded
            LogHelper.print(TAG, "Success syncing reservations")
        }
    }

    /**
     * Matches reservations ending after the current moment, in ascending order. flowOn moves the
     * work to the IO dispatcher, which also covers the database writes and blocking WorkManager
     * lookups done inside searchCountReservations.
     */
    private fun searchUpcomingReservations(): Flow<List<ReservationBase>> {
        return flow {
            val request = ReservationSearchRequest(
                limit = RESERVATIONS_PAGE_SIZE,
                endAfter = Date(),
                sortBy = "asc",
            )
            emit(searchCountReservations(request, false, "SearchUpcomingReservations"))
        }.flowOn(Dispatchers.IO)
    }

    private fun searchCancelledReservations(): Flow<List<ReservationBase>> {
        return flow {
            // Only the cancelled flag filters this search; its results are stored as cancelled and
            // lead addNotificationReminders to cancel pending reminders.
            val request = ReservationSearchRequest(
                cancelled = true,
                limit = RESERVATIONS_PAGE_SIZE
            )
            emit(searchCountReservations(request, false, "SearchCancelledReservations"))
        }.flowOn(Dispatchers.IO)
    }

    private fun searchPastReservations(): Flow<List<ReservationBase>> {
        return flow {
            val currentDate = Calendar.getInstance()
            currentDate.time = Date()
            // The cut-off is five years ahead, so endBefore also matches future reservations; a
            // sync run now covers every past reservation plus any ending within the next five
            // years.
            currentDate.add(Calendar.YEAR, 5)
            val request = ReservationSearchRequest(
                limit = RESERVATIONS_PAGE_SIZE,
                endBefore = currentDate.time,
            )
            emit(searchCountReservations(request, false, "searchPastReservations"))
        }.flowOn(Dispatchers.IO)
    }

    /**
     * The count call fixes how many items to fetch; the request is mutated through its start
     * field, so it ends holding the number of items gathered.
     */
    private suspend fun searchCountReservations(
        request: ReservationSearchRequest,
        useCache: Boolean,
        type: String
    ): List<ReservationBase> {
        LogHelper.print(TAG, "Start searchCountReservations request: $request")
        val count = orderAPI.countReservations(request)
        LogHelper.print(TAG, "result countReservations: $count")

        val reservationBases = mutableListOf<ReservationBase>()
        // With the list still empty, this returns at once when the count total resolves to zero,
        // skipping both the search and the reminder work.
        if (reservationBases.size >= count?.total.orZero()) {
            return reservationBases
        }

        // Example with a total of 120 and a page size of 50: start 0 brings 50 items, start 50
        // brings 100, start 100 brings 120, and the loop ends after three requests.
        do {
            val result = orderAPI.searchReservations(request, useCache)
            LogHelper.print(TAG, "result searchReservations: $result")

            reservationBases.addAll(result)

            // An empty page stops the loop even when the count promised more, so a short server
            // response cannot keep it requesting forever.
            if (result.isEmpty()) {
                break
            }

            // One list type covers the whole page: cancelled requests use CANCELLED_RESERVATIONS,
            // but a single CLOSURE item switches every row of that page to CLOSURE_RESERVATIONS.
            var listType = ReservationListType.RESERVATIONS
            if (request.cancelled == true) {
                listType = ReservationListType.CANCELLED_RESERVATIONS
            }
            result.forEach {
                if (it.status == "CLOSURE") {
                    listType = ReservationListType.CLOSURE_RESERVATIONS
                }
            }
            database.reservationDao().insert(result, listType)
            LogHelper.print(TAG, "Saved a page of $type")
            request.start = reservationBases.size
        } while (reservationBases.size < count?.total.orZero())

        if (reservationBases.isNotEmpty()) {
            // Reminders are handled once for all pages, and a null cancelled flag counts as not
            // cancelled.
            addNotificationReminders(reservationBases, request.cancelled ?: false)
        }

        return reservationBases
    }

    /**
     * Each reservation that is not past gets the unique work name inventoryType-reservationId, so
     * later syncs replace its reminder rather than add a second one.
     */
    private fun addNotificationReminders(
        reservations: List<ReservationBase>,
        cancelled: Boolean
    ) {
        val ctx = MyApplication.appContext
        val instance = WorkManager.getInstance(ctx)

        reservations.forEach { reservation ->
            if (!reservation.isPast()) {
                val tag = "${reservation.inventoryType}-${reservation.reservationId}"
                val startDate = reservation.reservationStart
                var notificationDateTime = startDate

                // set notification date to 2 days earlier
                val cal = Calendar.getInstance()
                cal.time = notificationDateTime
                cal.add(Calendar.DAY_OF_YEAR, -2)
                notificationDateTime = cal.time

                // get blocks the calling thread on the future, which here is the IO dispatcher;
                // only the first WorkInfo under the name is checked.
                val pendingNotification = instance.getWorkInfosForUniqueWork(
                    tag
                ).get().getOrNull(0)

                if (pendingNotification?.state == WorkInfo.State.RUNNING ||
                    pendingNotification?.state == WorkInfo.State.SUCCEEDED
                ) {
                    // don't re-add if the worker is running or has already succeeded
                    return@forEach
                }

                // Cancelled reservations never schedule anything; they only cancel existing work
                // that is neither running nor succeeded.
                if (cancelled) {
                    if (pendingNotification != null) {
                        // remove if the reservation is cancelled
                        instance.cancelUniqueWork(tag)
                    }
                    return@forEach
                }

                // The reminder date must fall more than one day after now: a reservation starting
                // in 2.5 days has a reminder 0.5 days out and is skipped, while one starting in 4
                // days is scheduled.
                val inTwoDays = Calendar.getInstance()
                inTwoDays.add(Calendar.DAY_OF_YEAR, 1)
                if (notificationDateTime.after(inTwoDays.time)) {
                    val postTime = notificationDateTime.removeTime()

                    // Seconds from now until the reminder date with its time removed, as computed
                    // by getDiff.
                    val secondsUntilNotification = Date().getDiff(postTime, Calendar.SECOND)

                    val inputData = workDataOf(
                        "notification_id" to reservation.reservationId,
                        "notification_url" to "${configuration.EXTERNAL_URL}/account/orders/${reservation.orderId}/reservations/${reservation.reservationId}",
                        "notification_title" to "Upcoming Reservation on ${
                            startDate.formatMonthDay()
                        }",
                        "notification_from" to "reservation_reminder",
                        "notification_text" to "Are you ready for your ${reservation.locationName()} reservation? Review your trip or cancel if your plans have changed"
                    )

                    // The later setInitialDelay sets the delay actually used: the seconds until
                    // the reminder date plus 11 hours, so 259200 seconds gives a delay of 83
                    // hours.
                    val workRequest =
                        OneTimeWorkRequestBuilder<NotificationReminderWorker>()
                            .addTag(tag)
                            .setInitialDelay(1, TimeUnit.SECONDS)
                            .setInputData(inputData)
                            .setInitialDelay(
                                Duration.ofSeconds(secondsUntilNotification.toLong())
                                    .plus(Duration.ofHours(11))
                            )
                            .build()

                    // REPLACE swaps any enqueued or blocked work under the same name for this
                    // request, so the latest reservation data wins.
                    instance
                        .beginUniqueWork(
                            tag, ExistingWorkPolicy.REPLACE, workRequest
                        ).enqueue()

                    // The analytics event fires only when no work existed under this name, so
                    // rescheduling a known reminder is not counted again.
                    if (pendingNotification == null) {
                        val bundle =
                            Bundle().apply {
                                putString(
                                    FirebaseAnalytics.Param.ITEM_ID, "reservationId-" +
                                            reservation.reservationId
                                )
                            }

                        trackEvent(
                            MyApplication.appContext,
                            "res_notification_scheduled",
                            bundle
                        )
                    }
                }
            }
        }
    }

    companion object {
        private const val TAG = "ReservationSyncService"
        /**
         * Serves as the per-request search limit and as the threshold for the done logs.
         */
        const val RESERVATIONS_PAGE_SIZE = 50
    }
}
