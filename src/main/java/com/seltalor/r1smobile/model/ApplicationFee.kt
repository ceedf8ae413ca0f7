/*
 * Holds a fee amount as text that both kotlinx.serialization and Java serialization can serialize.
 */
package com.seltalor.r1smobile.model

import kotlinx.serialization.Serializable

@Serializable
data class ApplicationFee(val amount: String) : java.io.Serializable
