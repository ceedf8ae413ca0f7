package com.seltalor.r1smobile.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * This class represents the information related to the holder of a reservation pass.
 *
 * @property firstName The first name of the pass holder.
 * @property lastName The last name of the pass holder.
 * @property email The email address of the pass holder.
 *
 * @see Serializable
 */
@Serializable
data class ReservationPassHolderInfo(
    @SerialName("first_name") val firstName: String?,
    @SerialName("last_name") val lastName: String?,
    val email: String?
) : java.io.Serializable
