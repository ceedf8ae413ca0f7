/*
 * Defines a Room table of rating and review rows keyed by a caller-supplied string id, with most
 * columns nullable.
 */
package app.entity

import androidx.annotation.NonNull
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * helpfulRating and helpfulVotesCount are non-null Int, so Room makes those columns NOT NULL and
 * every row must carry them, while notHelpfulVotesCount may be null.
 */
@Entity
data class RatingReviewEntity(
    @PrimaryKey(autoGenerate = false)
    @NonNull
    val id: String,
    var accountId: String?,
    var cellCoverageRatingsJson: String?,
    var createdAt: Long?,
    var firstName: String?,
    var helpfulRating: Int,
    var helpfulVotesCount: Int,
    var lastInitial: String?,
    var locationCompositeId: String?,
    var locationDescription: String?,
    var locationId: String?,
    var locationType: String?,
    var modifiedAt: Long?,
    var notHelpfulVotesCount: Int?,
    var rating: Int?,
    var ratingLocationCompositeId: String?,
    var reservationId: String?,
    var reservationInfoJson: String?,
    var review: String?,
    var status: String?
)
