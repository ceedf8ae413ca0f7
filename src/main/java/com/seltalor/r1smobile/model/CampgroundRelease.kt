/*
 * Holds a campground's general and group release, sliding and end timestamps, decoded with
 * kotlinx.serialization from snake_case keys. Every field is nullable and defaults to null, so a
 * missing key decodes to null. Both release times use DefaultDateSerializer, while the end and
 * sliding fields use NoTimeZoneDateSerializer.
 */
package com.seltalor.r1smobile.model

import com.seltalor.r1smobile.utilities.dates.serializers.DefaultDateSerializer
import com.seltalor.r1smobile.utilities.dates.serializers.NoTimeZoneDateSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import java.io.Serializable as JavaSerializable
import java.util.Date

/**
 * The class also implements java.io.Serializable, and java.util.Date is itself Java-serializable.
 * The plain `end` field has no SerialName, so it reads the key "end".
 */
@Serializable
data class CampgroundRelease(
    @Serializable(with = NoTimeZoneDateSerializer::class) val end: Date? = null,
    @SerialName("group_end")
    @Serializable(with = NoTimeZoneDateSerializer::class) val groupEnd: Date? = null,
    @SerialName("group_release_time")
    @Serializable(with = DefaultDateSerializer::class) val groupReleaseTime: Date? = null,
    @SerialName("group_sliding_time")
    @Serializable(with = NoTimeZoneDateSerializer::class) val groupSlidingTime: Date? = null,
    @SerialName("release_time")
    @Serializable(with = DefaultDateSerializer::class) val releaseTime: Date? = null,
    @SerialName("sliding_time")
    @Serializable(with = NoTimeZoneDateSerializer::class) val slidingTime: Date? = null,
    ): JavaSerializable
