/*
 * Carries a decoded campground or an error; absent keys decode to null.
 */
package com.seltalor.r1smobile.model

import java.io.Serializable

@kotlinx.serialization.Serializable
data class GetCampgroundResponse(
    var campground: Campground? = null,
    var error: String? = null
) : Serializable
