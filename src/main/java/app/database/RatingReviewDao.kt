/*
 * Stores the account's own ratings as rows and reads them back as a list or as a map by
 * reservation. getOrders is built on loadRatings, so both follow the same observed query.
 * createdAt and modifiedAt are stored as milliseconds, and the nested coverage and reservation
 * data as JSON text.
 */
package app.database

import com.seltalor.r1smobile.database.room.R1SDatabase
import com.seltalor.r1smobile.model.RatingReview
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/** The account's own ratings in RatingReviews. */
class RatingReviewDao(private val database: R1SDatabase) {

    /**
     * Each rating is inserted through the one connection of this write block.
     */
    suspend fun insert(ratings: List<RatingReview>) = database.write { connection ->
        ratings.forEach { connection.insert(TABLE, it.toRow()) }
    }

    /**
     * getOrders below maps this list: ratings with no reservationId are dropped, and when two
     * ratings share a reservation, associateBy keeps the later one in the list.
     */
    fun loadRatings(accountId: String): Flow<List<RatingReview>> =
        database.observe(TABLE, "SELECT * FROM RatingReviews WHERE accountId = ?", accountId) { it.toRating() }

    /** The account's ratings by the id of the reservation they rate. */
    fun getOrders(accountId: String): Flow<Map<String, RatingReview>> =
        loadRatings(accountId).map { ratings -> ratings.filter { it.reservationId != null }.associateBy { it.reservationId!! } }

    companion object {
        const val TABLE = "RatingReviews"

        /**
         * The row id is ratingLocationCompositeId, else reservationId, else locationCompositeId,
         * else "": a rating with only reservationId "R5" gets the id "R5".
         */
        private fun RatingReview.toRow() = mapOf(
            "id" to (ratingLocationCompositeId ?: reservationId ?: locationCompositeId.orEmpty()),
            "accountId" to accountId,
            "cellCoverageRatingsJson" to cellCoverageRatings.toJson(),
            "createdAt" to createdAt.toMillis(),
            "firstName" to firstName,
            "helpfulRating" to helpfulRating,
            "helpfulVotesCount" to helpfulVotesCount,
            "lastInitial" to lastInitial,
            "locationCompositeId" to locationCompositeId,
            "locationDescription" to locationDescription,
            "locationId" to locationId,
            "locationType" to locationType,
            "modifiedAt" to modifiedAt.toMillis(),
            "notHelpfulVotesCount" to notHelpfulVotesCount,
            "rating" to rating,
            "ratingLocationCompositeId" to ratingLocationCompositeId,
            "reservationId" to reservationId,
            "reservationInfoJson" to reservationInfo.toJson(),
            "review" to review,
            "status" to status
        )

        /**
         * A null helpfulRating or helpfulVotesCount reads back as 0, while notHelpfulVotesCount
         * and rating stay null; the id column is not read back.
         */
        private fun Row.toRating() = RatingReview(
            accountId = text("accountId"),
            cellCoverageRatings = text("cellCoverageRatingsJson").fromJson(),
            createdAt = date("createdAt"),
            firstName = text("firstName"),
            helpfulRating = int("helpfulRating") ?: 0,
            helpfulVotesCount = int("helpfulVotesCount") ?: 0,
            lastInitial = text("lastInitial"),
            locationCompositeId = text("locationCompositeId"),
            locationDescription = text("locationDescription"),
            locationId = text("locationId"),
            locationType = text("locationType"),
            modifiedAt = date("modifiedAt"),
            notHelpfulVotesCount = int("notHelpfulVotesCount"),
            rating = int("rating"),
            ratingLocationCompositeId = text("ratingLocationCompositeId"),
            reservationId = text("reservationId"),
            reservationInfo = text("reservationInfoJson").fromJson(),
            review = text("review"),
            status = text("status")
        )
    }
}
