/*
 * Serializable holder for an optional name, url and fsize, each defaulting to null.
 */
package com.seltalor.r1smobile.model

import kotlinx.serialization.Serializable

@Serializable
data class LorroVioMap (
    val name: String? = null,
    val url: String? = null,
    val fsize: Double? = null
)
