package com.seltalor.r1smobile.api

import com.seltalor.r1smobile.api.base.BaseAPI
import com.seltalor.r1smobile.api.base.Method
import com.seltalor.r1smobile.api.base.handleErrors
import com.seltalor.r1smobile.api.endpoint.AccountEndpoint
import com.seltalor.r1smobile.model.AccountData
import com.seltalor.r1smobile.model.ApiError
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class AccountAPIImpl : BaseAPI() {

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
                // If several values arrive, only the last is kept.
                returnValue = it
            }

            // if account fetching error, not flush all storage
            if (accountFetchError?.isAuthenticationError() == true || returnValue?.isAnonymized == true) {
                // An anonymized account is treated like an authentication error: the session is
                // ended before the failure is thrown to the collector.
                logOut()
                throw ApiError.authenticationFailure
            } else {
                // TODO: could there be a situation where the disconnection must be forced?
                storeAccount(returnValue)
                // Any other error leaves returnValue null, so null is stored and emitted.
                emit(returnValue)
            }
        }
    }
}
