/*
 * Error subclass that carries a status code and classifies itself in two ways: by code, for
 * authentication and rate-limit cases, and by an exact match on its message, for account, lockout
 * and cellphone cases. Shared instances in the companion object cover the authentication and
 * cookies failures.
 */
package com.seltalor.r1smobile.model

class ApiError(message: String, val statusCode: Int) : Error(message) {

    /**
     * Either 401 or 403 counts as an authentication failure. For example, authenticationFailure
     * (403) is true here, while cookiesFailure (4031) is false.
     */
    val isAuthenticationError: Boolean
        get() = this.statusCode == AUTHENTICATION_FAILURE_CODE ||
            this.statusCode == AUTHENTICATION_FAILURE_CODE_V2

    companion object {

        /**
         * These are single shared instances, so every caller receives the same object.
         */
        val authenticationFailure: ApiError = ApiError("authenticationFailure", AUTHENTICATION_FAILURE_CODE)
        val cookiesFailure: ApiError = ApiError("cookiesFailure", COOKIES_FAILURE_CODE)

        /**
         * Without JvmName this function would clash on the JVM with the getter generated for the
         * cookiesFailure property.
         */
        @JvmName("cookiesFailureError")
        fun getCookiesFailure(): ApiError = cookiesFailure

        /**
         * Takes a raw code rather than an instance, so callers can check for 429 before building
         * an ApiError.
         */
        fun isLoadingContentDataError(code: Int): Boolean {
            return code == LOADING_CONTENT_DATA_FAILURE_CODE
        }

        private const val AUTHENTICATION_FAILURE_CODE: Int = 403
        private const val AUTHENTICATION_FAILURE_CODE_V2: Int = 401
        private const val COOKIES_FAILURE_CODE: Int = 4031
        private const val LOADING_CONTENT_DATA_FAILURE_CODE: Int = 429

        private const val ACCOUNT_FOUND_ERROR = "An account already exists for this email address"
        private const val LOCKOUT_USER_ERROR = "lockout"
        private const val INVALID_CELL_ERROR = "invalid cellphone"
    }

    val isAccountFoundError: Boolean
        get() {
            // This is an exact, case-sensitive equality, so a message that only contains this text
            // does not match.
            return this.message == ACCOUNT_FOUND_ERROR
        }

    val isLookoutUserFailure: Boolean
        get() {
            return this.message == LOCKOUT_USER_ERROR
        }

    val isInvalidCellFailure: Boolean
        get() {
            return this.message == INVALID_CELL_ERROR
        }
}
