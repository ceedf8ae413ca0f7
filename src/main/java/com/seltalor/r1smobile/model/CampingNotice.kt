/*
 * Holds a notice decoded from JSON. Each field defaults to null, so absent keys still decode, and
 * the fields stay mutable afterwards.
 */
package com.seltalor.r1smobile.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CampingNotice(
    @SerialName("active") var active: Boolean? = null,
    @SerialName("notice_text") var noticeText: String? = null,
    @SerialName("notice_type") var noticeType: String? = null,
) : java.io.Serializable
