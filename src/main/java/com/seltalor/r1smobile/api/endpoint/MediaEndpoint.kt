/*
 * Endpoints for uploading external media, fetching one external media item by id, and fetching
 * public media for an entity.
 */
package com.seltalor.r1smobile.api.endpoint

sealed class MediaEndpoint : Endpoint() {
    abstract override val path: String

    data object UploadMedia : MediaEndpoint() {
        override val path = "/api/media/external/upload"
    }

    data class GetExternalMedia(private val id: String) : MediaEndpoint() {
        override val path: String get() = "/api/media/external/$id"
    }

    data class GetEntityMedia(private val entityType: String, private val entityId: String) : MediaEndpoint() {
        /**
         * entityType precedes entityId in the path; both are inserted as given.
         */
        override val path: String get() = "/api/media/public/$entityType/$entityId"
    }
}
