/*
 * Notice with nullable active flag, text and type read from snake_case JSON keys; it also
 * implements java.io.Serializable for Java object serialization.
 */
package com.seltalor.r1smobile.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class Notice(
    var active: Boolean? = null,
    @SerialName("notice_text")
    var noticeText: String? = null,
    @SerialName("notice_type")
    var noticeType: String? = null
): java.io.Serializable
