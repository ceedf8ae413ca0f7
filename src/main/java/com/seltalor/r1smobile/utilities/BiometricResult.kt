/*
 * Closed set of outcomes a biometric check can report; only Error carries a message.
 */
package com.seltalor.r1smobile.utilities

sealed class BiometricResult {

    object AuthenticationSuccess: BiometricResult()
    object AuthenticationFailed: BiometricResult()
    object AuthenticationCancel: BiometricResult()
    data class Error(val error: String): BiometricResult()
}
