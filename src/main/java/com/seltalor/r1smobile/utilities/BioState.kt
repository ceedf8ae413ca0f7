package com.seltalor.r1smobile.utilities

/**
 * Enum that represents the authentication state of the user.
 */
enum class BioState {
    // Authentication was enabled automatically.
    AUTOMATIC_ENABLED,
    // User has manually enabled authentication.
    MANUALLY_ENABLED,
    // User has manually disabled authentication.
    MANUALLY_DISABLED,

}
