/*
 * Supplies Room's hooks for R1SDatabase by hand: SchemaCallback is the open delegate, TABLES feeds
 * both the invalidation tracker and clearAllTables, and no type converters or auto-migrations are
 * declared. Each DAO is built lazily on first request, receives this database, and the same
 * instance is returned for every later call.
 */
package com.seltalor.r1smobile.database.room

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegateMarker
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import app.database.OrderLotteryDao
import app.database.PassDao
import app.database.PassFacilityDao
import app.database.RatingReviewDao
import app.database.ReservationDao
import app.database.WeldaNexDao
import app.database.schema.SchemaCallback
import app.entity.PassType
import kotlin.reflect.KClass

/** What Room's compiler would generate for R1SDatabase: its schema (SchemaCallback), tables and DAOs. */
class R1SDatabase_Impl : R1SDatabase() {
    private val reservations by lazy { ReservationDao(this) }
    private val lotteries by lazy { OrderLotteryDao(this) }
    private val ratings by lazy { RatingReviewDao(this) }
    private val passes by lazy { PassDao(this) }
    /**
     * Both facility DAOs share one class and differ only in PassType, so passFacilityDao yields
     * park passes and activityPassFacilityDao activity passes.
     */
    private val parkPassFacilities by lazy { PassFacilityDao(this, PassType.PARK_PASS) }
    private val activityPassFacilities by lazy { PassFacilityDao(this, PassType.ACTIVITY_PASS) }
    private val weldaNex by lazy { WeldaNexDao(this) }

    override fun createOpenDelegate(): RoomOpenDelegateMarker = SchemaCallback(this)

    /**
     * The empty maps declare no shadow tables and no views; only the names in TABLES are watched.
     */
    override fun createInvalidationTracker() = InvalidationTracker(this, mutableMapOf(), mutableMapOf(), *TABLES)

    /**
     * Empties exactly the tables in TABLES, passing false for Room's foreign-key flag.
     */
    override fun clearAllTables() = performClear(false, *TABLES)

    override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> = emptyMap()

    override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> = emptySet()

    override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> = emptyList()

    fun initInvalidationTracker(connection: SQLiteConnection) = internalInitInvalidationTracker(connection)

    override fun reservationDao() = reservations
    override fun orderLotteryDao() = lotteries
    override fun ratingReviewDao() = ratings
    override fun passDao() = passes
    override fun passFacilityDao() = parkPassFacilities
    override fun activityPassFacilityDao() = activityPassFacilities
    override fun weldaNexDao() = weldaNex

    private companion object {
        /**
         * A table left out here is neither watched for changes nor emptied by clearAllTables.
         */
        val TABLES = arrayOf("OrderReservations", "OrderLotteries", "RatingReviews", "ReservationPasses", "FacilityPasses", "PassFacilities", "WeldaNexEntity")
    }
}
