package com.seltalor.r1smobile.model

import kotlinx.serialization.Serializable

/**
 * Class representing a response from the server after receiving a request for reservation passes.
 *
 * @property reservations A list of reservation passes described by [ReservationPass]. May be null.
 */
@Serializable
data class ReservationPassResponse(val reservations: List<ReservationPass>?) : java.io.Serializable
