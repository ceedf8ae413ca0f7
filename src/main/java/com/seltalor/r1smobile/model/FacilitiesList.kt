/*
 * Serializable list of id strings; ids has no default, so decoding requires the ids key.
 */
package com.seltalor.r1smobile.model

import kotlinx.serialization.Serializable

@Serializable
data class FacilitiesList(
    var ids: List<String>,
)
