/*
 * Wraps the account server calls as Kotlin Flows and keeps the session state they return in
 * preferences: access token, account id, guest credentials and the account serialized as JSON.
 * Each network method passes an AccountEndpoint, an HTTP method and, where needed, a JSON body
 * from the shared serializer to the inherited requestWithFlow. The login-style calls take the
 * first response and run it through saveCredentials before emitting it, so a collector sees the
 * response only after its credentials are stored. getAccount either caches the fetched account or
 * logs out. The properties and @JvmName functions read those stored values back.
 */
package com.seltalor.r1smobile.api

import com.seltalor.r1smobile.api.base.BaseAPI
import com.seltalor.r1smobile.api.base.Method
import com.seltalor.r1smobile.api.base.defaultSerializer
import com.seltalor.r1smobile.api.base.handleErrors
import com.seltalor.r1smobile.model.ApiError
import com.seltalor.r1smobile.api.cache.Cache
import com.seltalor.r1smobile.api.endpoint.AccountEndpoint
import com.seltalor.r1smobile.api.manager.CookieManager
import com.seltalor.r1smobile.api.mapper.Mapper
import com.seltalor.r1smobile.model.AccountData
import com.seltalor.r1smobile.model.AccountDevice
import com.seltalor.r1smobile.model.AccountTokenResponse
import com.seltalor.r1smobile.model.AddToFavoritesRequest
import com.seltalor.r1smobile.model.ChangePasswordRequest
import com.seltalor.r1smobile.model.LoginRequest
import com.seltalor.r1smobile.model.MFACodeRequest
import com.seltalor.r1smobile.model.PasswordResetWithTokenRequest
import com.seltalor.r1smobile.model.PinValidationRequest
import com.seltalor.r1smobile.model.PinValidationResponse
import com.seltalor.r1smobile.model.ResetPasswordRequest
import com.seltalor.r1smobile.model.SetPasswordRequest
import com.seltalor.r1smobile.model.SignUpRequest
import com.seltalor.r1smobile.model.SubmitFeedbackRequest
import com.seltalor.r1smobile.model.SuccessAccountResponse
import com.seltalor.r1smobile.utilities.LogHelper
import com.seltalor.r1smobile.utilities.preferences.CreditCardPreference
import com.seltalor.r1smobile.utilities.preferences.PreferenceHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString

/**
 * The preferenceHelper is kept here and also handed to BaseAPI, so the base request code and this
 * class read and write the same preference instance.
 */
class AccountAPIImpl(
    private val preferenceHelper: PreferenceHelper = PreferenceHelper(),
    mapper: Mapper = Mapper()) : BaseAPI(preferenceHelper, mapper = mapper) {
    companion object {
        private const val TAG = "AccountAPIImpl"
    }

    /**
     * The getter returns defaultSerializer on each access. That one serializer encodes request
     * bodies and also encodes and decodes the stored account JSON.
     */
    private val defaultJson get() = defaultSerializer

    /**
     * For a guest response, the token and the account id are stored only when the token is
     * non-null; a missing account becomes "". The guest branch always returns without touching the
     * regular token. For a regular response, both token and account id must be present, or nothing
     * is written and any earlier credentials stay. For example, token "t" with account null stores
     * nothing for a regular login, but for a guest it stores token "t" and id "".
     */
    private fun saveCredentials(result: AccountTokenResponse?, isGuestUser: Boolean = false) {
        if (isGuestUser) {
            if (result?.accessToken != null) {
                preferenceHelper.setGuestAccessToken(result.accessToken)
                preferenceHelper.setGuestAccountId(result.account?.accountId ?: "")
            }
            return
        } else if (result?.accessToken == null || result.account?.accountId == null) {
            return
        }
        // Guest credentials are cleared before the regular token is stored, so isGuestSession
        // turns false once a real login succeeds.
        preferenceHelper.setGuestAccessToken(null)
        preferenceHelper.setGuestAccountId(null)

        // The earlier return ensures that accessToken and accountId are both non-null at this
        // point.
        storeAccessToken(result.accessToken!!, result.account?.accountId ?: "")
    }

    private fun storeAccessToken(token: String, accountId: String) {
        preferenceHelper.setAccessToken(token)
        preferenceHelper.setAccountId(accountId)
    }

    /**
     * A null account leaves the previously stored string unchanged. A non-null account is stored
     * as JSON and read back by getSavedAccountData.
     */
    internal fun storeAccount(account: AccountData?){
        account?.let {
            preferenceHelper.setAccountString(defaultJson.encodeToString(it))
        }
    }

    /**
     * Only the first emission of the request is used. The flow emits just the favorites list from
     * the returned account, or null when the response or its account is null.
     */
    fun addToFavorites(request: AddToFavoritesRequest): Flow<List<String>?> = flow {
        val tokenResponse = requestWithFlow<AccountTokenResponse>(
            endpoint = AccountEndpoint.AddFavorites,
            tag = TAG,
            requestId = "addToFavorites",
            body = defaultJson.encodeToString(request),
            method = Method.Post,
            useCache = true
        ).flowOn(Dispatchers.IO).first()
        emit(tokenResponse?.account?.favorites)
    }.flowOn(Dispatchers.IO)

    /**
     * Emits the success flag of the response, or null when no response object came back.
     */
    fun changePassword(request: ChangePasswordRequest): Flow<Boolean?> = flow {
        val successResponse = requestWithFlow<SuccessAccountResponse>(
            endpoint = AccountEndpoint.ChangePassword,
            tag = TAG,
            requestId = "changePassword",
            body = defaultJson.encodeToString(request),
            method = Method.Put,
            useCache = true
        ).flowOn(Dispatchers.IO).first()
        emit(successResponse?.success)
    }.flowOn(Dispatchers.IO)

    /**
     * Clears only the account info in preferences. Unlike logOut, it leaves cookies, wallet cards
     * and the cache in place.
     */
    fun closeGuestSession() {
        LogHelper.print(TAG, "closeGuestSession")
        preferenceHelper.clearAccountInfo()
    }

    /**
     * The code is carried in the endpoint itself, not in the body. The response is saved as
     * regular (non-guest) credentials.
     */
    fun confirmRegistration(request: SetPasswordRequest, code: String): Flow<AccountTokenResponse?> =
        flow {
            val tokenResponse = requestWithFlow<AccountTokenResponse>(
                endpoint = AccountEndpoint.ConfirmRegistration(code),
                tag = TAG,
                requestId = "confirmRegistration",
                body = defaultJson.encodeToString(request),
                method = Method.Post,
                useCache = false
            ).flowOn(Dispatchers.IO).first()
            saveCredentials(tokenResponse)
            emit(tokenResponse)
        }.flowOn(Dispatchers.IO)

    /**
     * This flow has no flowOn, so it runs in the collector's context. It collects every emission
     * and keeps the last one. An error passed to handleErrors is recorded in accountFetchError.
     */
    fun getAccount(): Flow<AccountData?> {
        return flow {
            var returnValue: AccountData? = null
            var accountFetchError: ApiError? = null
            
            requestWithFlow<AccountData>(
                endpoint = AccountEndpoint.GetAccount,
                tag = "AccountAPIImpl",
                requestId = "getAccount",
                method = Method.Get
            ).handleErrors { apiError, _ ->
                accountFetchError = apiError
            }.collect {
                returnValue = it
            }

            // if account fetching error, not flush all storage
            if (accountFetchError?.isAuthenticationError == true || returnValue?.isAnonymized == true) {
                // An authentication error or an anonymized account ends the session. logOut wipes
                // the stored data first, and then authenticationFailure is thrown, so collectors
                // get an exception instead of a value.
                logOut()
                throw ApiError.authenticationFailure
            } else {
                // TODO: could there be a situation where the disconnection must be forced?
                storeAccount(returnValue)
                // Every other outcome, including a non-authentication error that leaves
                // returnValue null, keeps the stored data. storeAccount ignores null, and the
                // possibly null value is emitted.
                emit(returnValue)
            }
        }
    }

    val accountID: String? get() = preferenceHelper.getAccountId()


    /**
     * Passes the raw response string through without decoding it.
     */
    fun getAccountRefunds(): Flow<String?> {
        return requestWithFlow<String>(
            endpoint = AccountEndpoint.GetAccountRefunds,
            tag = TAG,
            requestId = "getAccountRefunds",
            method = Method.Get,
            useCache = true
        ).flowOn(Dispatchers.IO)
    }

    /**
     * This is a non-null String, so an absent token reads as empty; isLogged and isValidToken both
     * test it for emptiness.
     */
    val accountToken: String get() = preferenceHelper.getAccessToken()

    val guestAccountId: String? get() = preferenceHelper.getGuestAccountId()

    val guestToken: String get() = preferenceHelper.getGuestAccessToken()

    /**
     * Returns null when nothing has been stored. A stored string that is not valid AccountData
     * JSON makes decodeFromString throw.
     */
    fun getSavedAccountData(): AccountData? {
        val accountDataString = preferenceHelper.getAccountDataString() ?: return null
        return defaultJson.decodeFromString<AccountData>(accountDataString)
    }

    /**
     * Sends no body and saves the response as guest credentials. Instead of the response object,
     * the flow emits the response re-encoded as JSON.
     */
    fun guestLogin(): Flow<String?> = flow {
        val tokenResponse = requestWithFlow<AccountTokenResponse>(
            endpoint = AccountEndpoint.GuestLogin,
            tag = TAG,
            requestId = "guestLogin",
            method = Method.Post,
            useCache = false
        ).flowOn(Dispatchers.IO).first()
        saveCredentials(result = tokenResponse, isGuestUser = true)
        emit(defaultJson.encodeToString(tokenResponse))
    }.flowOn(Dispatchers.IO)

    /**
     * True only when there is no regular token and there is a guest token. For example,
     * accountToken "" with guestToken "g" gives true, while any non-empty accountToken gives
     * false.
     */
    val isGuestSession: Boolean get() {
        return accountToken.isNullOrEmpty() && !guestToken.isNullOrEmpty()
    }

    val isLogged: Boolean get() = accountToken.isNotEmpty()

    val isValidToken: Boolean get() =
        !accountToken.isNullOrEmpty()

    /**
     * Must run inside a coroutine. The order is cookies, account preferences, wallet cards, cache,
     * and then a fresh download of scan-and-pay data. getAccount calls this before it throws on an
     * authentication failure.
     */
    suspend fun logOut() {
        LogHelper.print(TAG, "logOut")
        CookieManager.shared().clearCookies()
        preferenceHelper.clearAccountInfo()
        CreditCardPreference.clearWalletCards()
        Cache.deleteCache()
        scanAndPayAPI.downloadAndSaveScanAndPayData()
    }

    /**
     * Sends the credentials with useCache false. The first response is saved as regular
     * credentials before it is emitted.
     */
    fun login(request: LoginRequest): Flow<AccountTokenResponse?> = flow {
        val tokenResponse = requestWithFlow<AccountTokenResponse>(
            endpoint = AccountEndpoint.Login,
            tag = TAG,
            requestId = "login",
            body = defaultJson.encodeToString(request),
            method = Method.Post,
            useCache = false
        ).flowOn(Dispatchers.IO).first()
            saveCredentials(tokenResponse)
    emit(tokenResponse)
}.flowOn(Dispatchers.IO)

/**
 * Takes the same steps as login against the MFA endpoint, but with useCache true.
 */
fun mfaCode(request: MFACodeRequest): Flow<AccountTokenResponse?> = flow {
    val tokenResponse = requestWithFlow<AccountTokenResponse>(
        endpoint = AccountEndpoint.MFACode,
        tag = TAG,
        requestId = "mfaCode",
        body = defaultJson.encodeToString(request),
        method = Method.Post,
        useCache = true
    ).flowOn(Dispatchers.IO).first()
    saveCredentials(tokenResponse)
    emit(tokenResponse)
}.flowOn(Dispatchers.IO)

/**
 * Returns the request flow directly; nothing is stored and the response is not changed.
 */
fun pinValidation(request: PinValidationRequest): Flow<PinValidationResponse?> {
    return requestWithFlow<PinValidationResponse?>(
        endpoint = AccountEndpoint.PinValidation,
        tag = TAG,
        requestId = "pinValidation",
        body = defaultJson.encodeToString(request),
        method = Method.Put,
        useCache = false
    ).flowOn(Dispatchers.IO)
}

/**
 * Posts the device description. unregisterDevice has the same shape against its own endpoint.
 */
fun registerDevice(request: AccountDevice): Flow<String?> {
    return requestWithFlow<String>(
        endpoint = AccountEndpoint.RegisterDevice,
        tag = TAG,
        requestId = "registerDevice",
        body = defaultJson.encodeToString(request),
        method = Method.Post,
        useCache = true
    ).flowOn(Dispatchers.IO)
}

/**
 * The location id goes into the endpoint, and the DELETE has no body. The flow emits the updated
 * favorites list from the returned account.
 */
fun removeFromFavorites(locationId: String): Flow<List<String>?> = flow {
    val result = requestWithFlow<AccountTokenResponse>(
        endpoint = AccountEndpoint.RemoveFromFavorites(locationId),
        tag = TAG,
        requestId = "removeFromFavorites",
        method = Method.Delete,
        useCache = true
    ).flowOn(Dispatchers.IO).first()

    emit(result?.account?.favorites)
}.flowOn(Dispatchers.IO)

fun requestPasswordReset(request: ResetPasswordRequest): Flow<String> {
    return requestWithFlow<String>(
        endpoint = AccountEndpoint.RequestPasswordReset,
        tag = TAG,
        requestId = "requestPasswordReset",
        body = defaultJson.encodeToString(request),
        method = Method.Post,
        useCache = false
    ).flowOn(Dispatchers.IO).flowOn(Dispatchers.IO)
}

/**
 * The reset token is part of the endpoint. Saving credentials and then storing the account updates
 * both the token and the cached account JSON from a single response.
 */
fun resetPasswordWithToken(request: PasswordResetWithTokenRequest, token: String): Flow<AccountTokenResponse?> =
    flow {
        val tokenResponse = requestWithFlow<AccountTokenResponse>(
            endpoint = AccountEndpoint.PasswordResetWithToken(token),
            tag = TAG,
            requestId = "resetPasswordWithToken",
            body = defaultJson.encodeToString(request),
            method = Method.Post,
            useCache = false
        ).flowOn(Dispatchers.IO).first()
        saveCredentials(tokenResponse)
        storeAccount(tokenResponse?.account)
        emit(tokenResponse)
    }.flowOn(Dispatchers.IO)

/**
 * The link token is part of the endpoint. As in resetPasswordWithToken, credentials and then the
 * account are stored before the response is emitted.
 */
fun setPassword(request: SetPasswordRequest, linkToken: String): Flow<AccountTokenResponse?> =
    flow {
        val tokenResponse = requestWithFlow<AccountTokenResponse>(
            endpoint = AccountEndpoint.SetPassword(linkToken),
            tag = TAG,
            requestId = "setPassword",
            body = defaultJson.encodeToString(request),
            method = Method.Post,
            useCache = false
        ).flowOn(Dispatchers.IO).first()
        saveCredentials(tokenResponse)
        storeAccount(tokenResponse.account)
        emit(tokenResponse)
    }.flowOn(Dispatchers.IO)

/**
 * Does not call saveCredentials, so signing up alone stores no token.
 */
fun signup(request: SignUpRequest): Flow<SuccessAccountResponse?> {
    return requestWithFlow<SuccessAccountResponse?>(
        endpoint = AccountEndpoint.SignUp,
        tag = TAG,
        requestId = "signup",
        body = defaultJson.encodeToString(request),
        method = Method.Post,
        useCache = false
    ).flowOn(Dispatchers.IO)
}

fun submitFeedback(request: SubmitFeedbackRequest): Flow<String?> {
    return requestWithFlow<String>(
        endpoint = AccountEndpoint.SubmitFeedback,
        tag = TAG,
        requestId = "submitFeedback",
        body = defaultJson.encodeToString(request),
        method = Method.Post,
        useCache = true
    ).flowOn(Dispatchers.IO)
}

fun unregisterDevice(request: AccountDevice): Flow<String?> {
    return requestWithFlow<String>(
        endpoint = AccountEndpoint.UnRegisterDevice,
        tag = TAG,
        requestId = "unregisterDevice",
        body = defaultJson.encodeToString(request),
        method = Method.Post,
        useCache = true
    ).flowOn(Dispatchers.IO)
}

/**
 * Sends the full AccountData and then caches the account the server returns, not the request. The
 * flow emits that returned account.
 */
fun updateAccount(request: AccountData): Flow<AccountData?> = flow {
    val result = requestWithFlow<AccountTokenResponse>(
        endpoint = AccountEndpoint.UpdateAccount,
        tag = TAG,
        requestId = "updateAccount",
        body = defaultJson.encodeToString(request),
        method = Method.Put,
        useCache = true
    ).flowOn(Dispatchers.IO).first()
    storeAccount(result?.account)
    emit(result?.account)
}.flowOn(Dispatchers.IO)

    /**
     * The isLogged property getter already compiles to isLogged() on the JVM. Giving this function
     * another JVM name avoids a signature clash. The other renamed functions below follow the same
     * pattern.
     */
    @JvmName("isLoggedNow")
    fun isLogged() = isLogged

    @JvmName("isGuestSessionNow")
    fun isGuestSession() = isGuestSession

    @JvmName("accountTokenValue")
    fun getAccountToken() = accountToken

    @JvmName("accountIDValue")
    fun getAccountID() = accountID

    @JvmName("guestAccountIdValue")
    fun getGuestAccountId() = guestAccountId

    /**
     * Decodes the stored JSON again on every access; no decoded copy is kept.
     */
    val savedAccountData: AccountData?
        @JvmName("savedAccountDataValue") get() = getSavedAccountData()

    /**
     * Returns null only if getAccount completes without emitting. Exceptions, including
     * authenticationFailure, still reach the caller.
     */
    suspend fun fetchAccountData(): AccountData? = getAccount().firstOrNull()

    /**
     * Clears only the guest token and leaves the guest account id stored.
     */
    fun clearGuestToken() {
        preferenceHelper.setGuestAccessToken(null)
    }
}
