/*
 * Holds a wallet card update result, read from the JSON "ok" flag; a missing key leaves false.
 */
package com.seltalor.r1smobile.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PRSWalletCardUpdateResponse(
    @SerialName("ok") var status:Boolean? = false
) : java.io.Serializable
