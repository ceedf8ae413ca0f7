/*
 * Holds a permit link; the fields have no defaults, so default Json decoding requires each key.
 */
package com.seltalor.r1smobile.model

import kotlinx.serialization.Serializable

@Serializable
data class PermitLink(
    val id: String?,
    val description: String?,
    val title: String?,
    val type: String?,
    val url: String?,
)
