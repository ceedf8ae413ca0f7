/*
 * Serializable value made of three strings; data class equality compares all three.
 */
package com.seltalor.r1smobile.model

import kotlinx.serialization.Serializable

@Serializable
data class SystemClass(val section: String, val code: String, val region: String)
