/*
 * Defines the account-related API paths as endpoint objects, filling dynamic segments from
 * constructor values. Each nested type extends Endpoint directly, so none of them is an
 * AccountEndpoint instance and the sealed class has no subclasses here.
 */
package com.seltalor.r1smobile.api.endpoint

sealed class AccountEndpoint : Endpoint() {

    /**
     * Redeclares path as abstract for any subclass of AccountEndpoint.
     */
    abstract override val path: String

    data object SignUp : Endpoint() {
        override val path: String = "/api/accounts/registration"
    }

    data object PinValidation : Endpoint() {
        override val path: String = "/api/accounts/registration/validate"
    }

    /**
     * Yields the same path shape as SetPassword; code "X1" gives /api/accounts/registration/X1.
     */
    data class ConfirmRegistration(private val code: String) : Endpoint() {
        override val path: String
            get() = "/api/accounts/registration/$code"
    }

    data class SetPassword(private val linkToken: String) : Endpoint() {
        override val path: String
            get() = "/api/accounts/registration/$linkToken"
    }

    /**
     * The token becomes the last path segment after /api/accounts/passwordreset.
     */
    data class PasswordResetWithToken(private val token: String) : Endpoint() {
        override val path: String
            get() = "/api/accounts/passwordreset/$token"
    }

    data object Login : Endpoint() {
        override val path: String = "/api/accounts/mobile/login"
    }

    data object MFACode : Endpoint() {
        override val path: String = "/api/accounts/mobile/login/mfa"
    }

    data object RequestPasswordReset : Endpoint() {
        override val path: String = "/api/accounts/passwordreset"
    }

    data object SubmitFeedback : Endpoint() {
        override val path: String = "/api/accounts/feedback"
    }

    data object ChangePassword : Endpoint() {
        override val path: String = "/api/accounts/account/password"
    }

    /**
     * Shares its path with UpdateAccount.
     */
    data object GetAccount : Endpoint() {
        override val path: String = "/api/accounts/account"
    }

    data object UpdateAccount : Endpoint() {
        override val path: String = "/api/accounts/account"
    }

    data object GetAccountRefunds : Endpoint() {
        override val path: String = "/api/accounts/refunds"
    }

    /**
     * The register and unregister device paths differ only in their last segment.
     */
    data object RegisterDevice : Endpoint() {
        override val path: String = "/api/accounts/account/devices/register"
    }

    data object UnRegisterDevice : Endpoint() {
        override val path: String = "/api/accounts/account/devices/unregister"
    }

    data object GuestLogin : Endpoint() {
        override val path: String = "/api/accounts/guest/login"
    }

    data object AddFavorites : Endpoint() {
        override val path: String = "/api/accounts/favorites"
    }

    /**
     * Unlike the getter-based classes, this path is built once at construction; locationId is
     * immutable, so the results match.
     */
    data class RemoveFromFavorites(private val locationId: String) : Endpoint() {
        override val path: String = "/api/accounts/favorites/$locationId"
    }
}
