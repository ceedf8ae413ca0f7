/*
 * Carries a nullable ok flag and error text in mutable, java.io.Serializable fields.
 */
package com.seltalor.r1smobile.model

import kotlinx.serialization.Serializable

@Serializable
data class ChallengeResponse(
    var ok: Boolean?,
    var error: String?
) : java.io.Serializable
