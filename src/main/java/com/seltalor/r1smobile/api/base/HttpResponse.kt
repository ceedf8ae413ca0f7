/*
 * Carries an HTTP call's status code, optional error text and body as text or bytes.
 */
package com.seltalor.r1smobile.api.base

data class HttpResponse(
    val statusCode: Int,
    @get:JvmName("errorText") val error: String? = null,
    val bodyString: String = "",
    @get:JvmName("bodyBytes") val bodyByteArray: ByteArray? = null
) {
    /**
     * The JVM getter renames above let these explicit getters exist without clashing.
     */
    fun getError(): String? = error

    fun getBodyByteArray(): ByteArray? = bodyByteArray

    override fun toString(): String {
        return "HttpResponse(statusCode=$statusCode, error=$error, bodyString=$bodyString, bodyByteArray=${bodyByteArray.contentToString()})"
    }
}
