/*
 * Wraps a single mutable password string so kotlinx.serialization can encode or decode it.
 */
package com.seltalor.r1smobile.model

@kotlinx.serialization.Serializable
data class SetPasswordRequest(var password:String)
