/*
 * Wraps an arbitrary URL so it can be requested as an endpoint.
 */
package com.seltalor.r1smobile.api.endpoint

sealed class FileEndpoint : Endpoint() {
    abstract override val path: String

    data class File(private val url: String) : FileEndpoint() {
        override val path: String get() = url
    }
}
