package com.seltalor.r1smobile.model

import java.io.Serializable as JavaSerializable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** Who last certified the campground's information, and when. */
@Serializable
data class CampingCertificationLog(
    @SerialName("certified_by")
    var certifiedBy: String? = null,
    @SerialName("certified_date")
    var certifiedDate: String? = null,
) : JavaSerializable
