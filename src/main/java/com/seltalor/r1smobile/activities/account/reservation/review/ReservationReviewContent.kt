package com.seltalor.r1smobile.activities.account.reservation.review

import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import app.account.callbacks.ComposableContentLambda

/** The review screen of reservation [reservationId] at [locationName], as the account dispatcher draws it. */
@Composable
fun ReservationReviewContent(reservationId: String, locationName: String, navControl: ReservationReviewComposeActivity) =
    ComposableContentLambda(locationName, navControl, reservationId, 4)(currentComposer, 0)
