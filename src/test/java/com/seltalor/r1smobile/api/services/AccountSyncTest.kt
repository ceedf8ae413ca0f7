package com.seltalor.r1smobile.api.services

import app.database.DatabaseProvider
import app.entity.OrderReservationType
import backend.Backend
import com.seltalor.r1smobile.api.accountAPI
import com.seltalor.r1smobile.model.LoginRequest
import host.AndroidKeyStore
import android.os.Looper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** After login the account sync pulls the account's orders, lotteries and passes into the Room database. */
@RunWith(RobolectricTestRunner::class)
// A sandbox of its own: the API objects that earlier test classes made keep the preferences of their Application.
@Config(instrumentedPackages = ["backend"])
class AccountSyncTest {
    companion object {
        private var otherBackend: String? = null

        /** Before the Application starts: RestClient takes the backend's address in MyApplication.onCreate. */
        @BeforeClass
        @JvmStatic
        fun startHost() {
            AndroidKeyStore.install()
            otherBackend = System.getProperty("r1s.backend.port")
            Backend.start()
        }

        /** Later test classes talk to the backend of their own sandbox again. */
        @AfterClass
        @JvmStatic
        fun stopHost() {
            Backend.stop()
            otherBackend?.let { System.setProperty("r1s.backend.port", it) }
        }
    }

    @Test
    fun syncFillsTheDatabaseWithTheAccountsReservations() {
        // The calls answer through the main looper, so this thread runs it while the sync works on IO.
        val sync = CoroutineScope(Dispatchers.IO).async { syncAsAda() }
        while (sync.isActive) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }
        runBlocking { sync.await() }
    }

    private suspend fun syncAsAda() {
        accountAPI.login(LoginRequest("ada@example.com", "Campfire1", "test")).first()
        val accountId = accountAPI.getAccountID()!!

        SyncService.shared().syncNowFromOtherCoroutineScope()

        val database = DatabaseProvider.getDatabase()
        val upcoming = database.reservationDao().listReservations(accountId).first().map { it.reservationId }.toSet()
        assertEquals(setOf("r-1001", "r-1002", "r-1003", "r-1006", "r-1007", "r-1008"), upcoming)
        val cancelled = database.reservationDao().observeReservations(OrderReservationType.CANCELLED_RESERVATIONS, accountId).first()
        assertEquals(listOf("r-1004"), cancelled.map { it.reservationId })
    }
}
