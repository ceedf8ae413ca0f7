/*
 * Lets callers copy either UI state with a new rating by passing it as ratingReview to the
 * generated copy.
 */
package app.collectors

import app.coroutines2.ReservationTicketDetailUiState
import app.reservation.ui3.ReservationVenueUIState
import com.seltalor.r1smobile.model.RatingReview

fun ReservationTicketDetailUiState.copy(rating: RatingReview?) = copy(ratingReview = rating)

fun ReservationVenueUIState.copy(rating: RatingReview?) = copy(ratingReview = rating)
