package com.seltalor.r1smobile.model

import kotlinx.serialization.Serializable

/**
 * Pairs a tour id with its name, serializable by kotlinx.
 */
@Serializable
data class SelectedTourNamesMap (
    val id:String,
    val name:String
)
