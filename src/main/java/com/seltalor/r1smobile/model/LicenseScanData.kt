/*
 * Pairs an entry scan string with an exit scan string; both JSON keys are required, since neither
 * has a default.
 */
package com.seltalor.r1smobile.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class LicenseScanData(
    @SerialName("entry_scan")
    val entryScan: String,
    @SerialName("exit_scan")
    val exitScan: String
)
