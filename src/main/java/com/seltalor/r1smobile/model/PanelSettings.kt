/*
 * Holds a header and a title; decoding fails if either key is missing.
 */
package com.seltalor.r1smobile.model

import kotlinx.serialization.Serializable

@Serializable
data class PanelSettings (
    val header:String,
    val title:String
)
