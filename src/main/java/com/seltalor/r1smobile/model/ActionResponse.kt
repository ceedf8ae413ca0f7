/*
 * Reply holding one optional success flag, null when the key is absent.
 */
package com.seltalor.r1smobile.model

import kotlinx.serialization.Serializable

@Serializable
data class ActionResponse(
    val success: Boolean? = null
)
