/*
 * Serializable record of used, available and total counts, plus an unlimited flag.
 */
package com.seltalor.r1smobile.model

import kotlinx.serialization.Serializable

@Serializable
data class Availability(val used: Long, val available: Long, val total: Long, val unlimited: Boolean)
