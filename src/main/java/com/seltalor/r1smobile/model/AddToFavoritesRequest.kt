package com.seltalor.r1smobile.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** Body of the account's legacy favorites: the place to add. */
@Serializable
data class AddToFavoritesRequest(
    @SerialName("location_id")
    val locationId: String,
)
