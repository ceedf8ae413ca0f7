/*
 * Represents a named free day whose date is parsed by a UTC date serializer.
 */
package com.seltalor.r1smobile.model

import com.seltalor.r1smobile.utilities.dates.serializers.UTCDateSerializer
import kotlinx.serialization.Serializable
import java.util.Date

/**
 * Both fields default to null when absent.
 */
@Serializable
data class FreeDay(
    val name: String? = null,
    @Serializable(with = UTCDateSerializer::class)
    val date: Date? = null
) : java.io.Serializable
