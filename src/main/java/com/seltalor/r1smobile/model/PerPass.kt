/*
 * Maps JSON start_date and divisions onto mutable properties; a missing divisions key yields an
 * empty list, never null.
 */
package com.seltalor.r1smobile.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import java.io.Serializable as JavaSerializable

@Serializable
data class PerPass(
    @SerialName("start_date")
    var startDate: String? = null,

    @SerialName("divisions")
    var divisions: ArrayList<Divisions> = arrayListOf()
) : JavaSerializable
