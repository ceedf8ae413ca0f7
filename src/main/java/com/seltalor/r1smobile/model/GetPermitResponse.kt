/*
 * Serializable wrapper holding one optional Permit as its payload.
 */
package com.seltalor.r1smobile.model

import kotlinx.serialization.Serializable

@Serializable
data class GetPermitResponse (
    var payload: Permit? = null
)
