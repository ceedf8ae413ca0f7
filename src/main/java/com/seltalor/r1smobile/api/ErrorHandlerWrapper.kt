/*
 * Adapts one (ApiError, Throwable?) callback to one of four handlers chosen by id: 0 account, 1
 * checkout, 2 payment checkout, and any other id file download, each given the shared object ref.
 */
package com.seltalor.r1smobile.api

import com.seltalor.r1smobile.model.ApiError
import kotlin.jvm.internal.Ref

class ErrorHandlerWrapper(val ref: Ref.ObjectRef<*>, val id: Int) : (ApiError, Throwable?) -> Any? {
    override fun invoke(error: ApiError, cause: Throwable?): Any? {
        return when (id) {
            0 -> `AccountAPIImpl$getAccount$1`.handleAccountError(ref, error, cause)
            1 -> `CartAPIImpl$handleCheckoutPRS$1`.handleCheckoutError(ref, error, cause)
            2 -> `CartAPIImpl$prsPaymentCheckout$1`.handlePaymentCheckoutError(ref, error, cause)
            else -> FileAPIImpl.handleDownloadFileError(ref, error, cause)
        }
    }
}
