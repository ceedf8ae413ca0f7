/*
 * File wraps a caller-supplied URL and returns it unchanged as its path.
 */
package com.seltalor.r1smobile.api.endpoint

sealed class ScanAndPayEndpoint : Endpoint() {
    abstract override val path: String

    data class File(private val url: String) : ScanAndPayEndpoint() {
        override val path: String
            get() = url
    }
}
