package com.seltalor.r1smobile.model

import java.io.Serializable

/**
 * Without a default, kotlinx decoding fails when the cyravia key is absent.
 */
@kotlinx.serialization.Serializable
data class GetCyraviaResponse(
    var cyravia: List<Campsite>
) : Serializable
