package com.seltalor.r1smobile.model

import kotlinx.serialization.Serializable as SerializableAnnotation

/**
 * Holds Google pay mobile data
 */
@SerializableAnnotation
data class PRSGooglePayMobileData(
    var vendor: String? = null,
    var token: String? = null
) : java.io.Serializable
