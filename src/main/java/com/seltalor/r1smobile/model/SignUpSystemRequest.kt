package com.seltalor.r1smobile.model

import kotlinx.serialization.Serializable

/**
 * Use this object to initialize a system's registration
 *
 * @param code sign-up code for the system
 * @param region region sent with the request, defaults to android
 */
@Serializable
data class SignUpSystemRequest(
    var code:String,
    var section:String = "initializeRegistration",
    var region:String = "android"
)
