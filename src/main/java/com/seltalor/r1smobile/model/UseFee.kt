/*
 * Holds one fee entry that kotlinx.serialization decodes and that java.io.Serializable also
 * covers.
 */
package com.seltalor.r1smobile.model

import java.io.Serializable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable as KSerializable

/**
 * A missing early_submission_rate key decodes to null, and amount stays a String.
 */
@KSerializable
data class UseFee (
    @SerialName("fee_kind") val feeKind: String,
    @SerialName("early_submission_rate") val earlySubmissionRate: EarlySubmissionRate? = null,
    val amount: String
): Serializable
