/*
 * Pairs required old and new password strings under the old_password and new_password JSON keys.
 */
package com.seltalor.r1smobile.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ChangePasswordRequest(
    @SerialName("old_password")
    var oldPassword: String,
    @SerialName("new_password")
    var newPassword: String
)
