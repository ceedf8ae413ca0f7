/*
 * Carries a decoded campsite or an error; absent keys decode to null.
 */
package com.seltalor.r1smobile.model

import java.io.Serializable

@kotlinx.serialization.Serializable
data class GetCampsiteResponse(
    var campsite: Campsite? = null,
    var error: String? = null
) : Serializable
