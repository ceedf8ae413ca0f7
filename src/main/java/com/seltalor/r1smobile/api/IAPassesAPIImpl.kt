/*
 * Wraps the pass endpoints of IAPassesEndpoint as request calls built on BaseAPI. Each method
 * picks an endpoint and, for POSTs, serializes a body with the inherited mapper. It then hands
 * everything to requestWithFlow with a method, TAG and a per-call requestId. The type parameter
 * given to requestWithFlow sets the expected response type. The cache passed to the constructor
 * goes straight to BaseAPI.
 */
package com.seltalor.r1smobile.api

import com.seltalor.r1smobile.api.base.BaseAPI
import com.seltalor.r1smobile.api.base.Method
import com.seltalor.r1smobile.api.cache.Cache
import com.seltalor.r1smobile.api.endpoint.IAPassesEndpoint
import com.seltalor.r1smobile.model.ActionResponse
import com.seltalor.r1smobile.model.ConnectPassRequest
import com.seltalor.r1smobile.model.PassActionRequest
import com.seltalor.r1smobile.model.Pass
import com.seltalor.r1smobile.model.WeldaNexDetail
import com.seltalor.r1smobile.model.WeldaNexDto
import app.pass3.PassAction

/**
 * Without an argument, each instance builds its own Cache under the name "IAPasses" and passes it
 * to BaseAPI.
 */
class IAPassesAPIImpl(cache: Cache = Cache(CACHE_NAME)) : BaseAPI(cache = cache) {

    companion object {
        private const val TAG = "IAPassesAPIImpl"
        private const val CACHE_NAME = "IAPasses"
    }


    fun cancelPass(id: String, action: PassAction)  =
        IAPassesEndpoint.CancelPass(id).let {endpoint ->
           val post = PassActionRequest(action.name.lowercase())
            val encodedBody = mapper.encodeToString(post)

            requestWithFlow<ActionResponse>(
                endpoint = endpoint,
                body = encodedBody,
                method = Method.Post,
                tag = TAG,
                requestId = "cancelPass"
            )
        }

    fun connectPass(request: ConnectPassRequest) =
        IAPassesEndpoint.ConnectPass.let {endpoint ->
            val post = request
            val encodedBody = mapper.encodeToString(post)

            requestWithFlow<ActionResponse>(
                endpoint = endpoint,
                body = encodedBody,
                method = Method.Post,
                tag = TAG,
                requestId = "connectPass"
            )
        }

    fun getWeldaNexDetail(reservationNumber: String) =
        IAPassesEndpoint.GetWeldaNexDetail(reservationNumber).let {endpoint ->

            requestWithFlow<WeldaNexDetail>(
                endpoint = endpoint,
                method = Method.Get,
                tag = TAG,
                requestId = "getWeldaNexDetail"
            )
        }

    fun getIAPassesDetails() =
        IAPassesEndpoint.GetIAPassesDetails.let {endpoint ->

            requestWithFlow<List<Pass>>(
                endpoint = endpoint,
                method = Method.Get,
                tag = TAG,
                requestId = "getIAPasses"
            )
        }

    fun getIAPurchasePassesList() =
        IAPassesEndpoint.GetIAPurchasePassesList.let {endpoint ->

            requestWithFlow<List<WeldaNexDto>>(
                endpoint = endpoint,
                method = Method.Get,
                tag = TAG,
                requestId = "getIAPurchasePassesList"
            )
        }
}
