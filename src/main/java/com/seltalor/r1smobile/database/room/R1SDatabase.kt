/*
 * Declares the DAO accessors a concrete subclass must supply, and adds alias functions that return
 * those same DAOs under other names. Nothing here builds or caches a DAO.
 */
package com.seltalor.r1smobile.database.room

import androidx.room.RoomDatabase
import app.database.OrderLotteryDao
import app.database.PassDao
import app.database.PassFacilityDao
import app.database.RatingReviewDao
import app.database.ReservationDao
import app.database.WeldaNexDao

/** The app's Room database: what the account sync keeps of the account's reservations and passes. */
abstract class R1SDatabase : RoomDatabase() {
    abstract fun reservationDao(): ReservationDao
    abstract fun orderLotteryDao(): OrderLotteryDao
    abstract fun ratingReviewDao(): RatingReviewDao
    abstract fun passDao(): PassDao
    abstract fun passFacilityDao(): PassFacilityDao
    /**
     * Same type as passFacilityDao; the subclass decides which facilities each one returns.
     */
    abstract fun activityPassFacilityDao(): PassFacilityDao
    abstract fun weldaNexDao(): WeldaNexDao

    fun reservationRepository() = reservationDao()
    fun lotteryDao() = orderLotteryDao()
    fun ratingDao() = ratingReviewDao()
    fun accountDao() = weldaNexDao()
    fun passInfoDao() = passDao()
}
