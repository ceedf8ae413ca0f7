package com.seltalor.r1smobile.api.base

data class HttpResponse(
    val statusCode: Int,
    val error: String? = null,
    val bodyString: String = "",
    val bodyByteArray: ByteArray? = null
) {

    /**
     * Default data-class output shows the array's identity; this prints its contents, or "null"
     * when absent.
     */
    override fun toString(): String {
        return "HttpResponse(statusCode=$statusCode, error=$error, bodyString=$bodyString, bodyByteArray=${bodyByteArray.contentToString()})"
    }
}
