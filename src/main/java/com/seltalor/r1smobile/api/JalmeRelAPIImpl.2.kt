package com.seltalor.r1smobile.api

import com.seltalor.r1smobile.api.base.BaseAPI
import com.seltalor.r1smobile.api.base.DefaultResponse
import com.seltalor.r1smobile.api.base.Method
import com.seltalor.r1smobile.api.cache.Cache
import com.seltalor.r1smobile.api.endpoint.JalmeRelEndpoint
import com.seltalor.r1smobile.model.JalmeRelData
import com.seltalor.r1smobile.model.JalmeRelDetail
import com.seltalor.r1smobile.model.JalmeRelDetailsResponse
import com.seltalor.r1smobile.model.JalmeRelResponse
import com.seltalor.r1smobile.model.CreateJalmeRelResponse
import kotlinx.coroutines.flow.Flow

/**
 * The default cache is named by CACHE_NAME; a Cache passed in replaces it for every request below.
 */
class JalmeRelAPIImpl(
    cache: Cache = Cache(CACHE_NAME)
) : BaseAPI(cache = cache) {

    // =========================================================================================
    // PRIVATE FIELDS
    // =========================================================================================

    companion object {
        private const val TAG = "JalmeRelAPIImpl"
        private const val CACHE_NAME = "JalmeRelAPI"
    }

    // =========================================================================================
    // AVAILABILITY ALERT (AVAIL NOTIFICATION) API METHODS
    // =========================================================================================

    fun getAvailNotifications(accountId: String) : Flow<JalmeRelResponse> {
        // Each method passes its own requestId string, while all share TAG.
        return requestWithFlow(
            endpoint = JalmeRelEndpoint.GetAvailNotifications(accountId),
            tag = TAG,
            requestId = "getAvailNotifications",
            method = Method.Get
        )
    }

    /**
     * Null and false both leave the parameter out, so only an explicit true narrows the request.
     */
    fun getAvailNotificationsDetails(
        accountId: String,
        active: Boolean? = false
    ) : Flow<JalmeRelDetailsResponse> {
        // The "active" filter is only sent when it is explicitly enabled
        val queryParams = if (active == true) listOf(Pair("active", active)) else null
        return requestWithFlow(
            endpoint = JalmeRelEndpoint.GetAvailNotificationsDetails(accountId),
            parameters = queryParams,
            tag = TAG,
            requestId = "getAvailNotificationsDetails",
            method = Method.Get
        )
    }

    fun addJalmeRel(
        alertData: JalmeRelData
    ) : Flow<CreateJalmeRelResponse> {
        // The body is encoded when this method is called, not when the returned flow is collected.
        val body = mapper.encodableToString(alertData)
        return requestWithFlow(
            endpoint = JalmeRelEndpoint.AddJalmeRel,
            tag = TAG,
            requestId = "addJalmeRel",
            body = body,
            method = Method.Post
        )
    }

    fun updateJalmeRel(
        alertData: JalmeRelDetail
    ) : Flow<DefaultResponse> {
        val body = mapper.encodableToString(alertData)
        // This endpoint carries no identifier, so the encoded detail is the only data sent with
        // the update.
        return requestWithFlow(
            endpoint = JalmeRelEndpoint.UpdateJalmeRel,
            tag = TAG,
            requestId = "updateJalmeRel",
            body = body,
            method = Method.Post
        )
    }

    fun deleteJalmeRel(
        notificationId: String
    ) : Flow<DefaultResponse> {
        // Delete is sent as a Post with no body; the notification id travels only in the endpoint.
        return requestWithFlow(
            endpoint = JalmeRelEndpoint.DeleteJalmeRel(notificationId),
            tag = TAG,
            requestId = "deleteJalmeRel",
            method = Method.Post
        )
    }

}
