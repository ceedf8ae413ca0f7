/*
 * Serializable request body whose asset_id, entity_id and request_session fields use snake_case
 * JSON keys, with a nested system object. The companion factory builds it from an asset id, entity
 * id and token, leaving requestSession at its default of true.
 */
package com.seltalor.r1smobile.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PermitGeolocationRequest(
    @SerialName("asset_id")
    val assetId: String,
    @SerialName("entity_id")
    val entityId: String?,
    @SerialName("request_session")
    val requestSession: Boolean = true,
    val system: PermitGeolocationSystemRequest,
) {
    companion object {
        /**
         * The section is derived from the asset id, so "A1" gives
         * "A1_GEOFENCING_ACTION_VALIDATION__MOBILE"; the token is carried in code.
         */
        fun create(assetId: String, entityId: String, token: String): PermitGeolocationRequest {
            return PermitGeolocationRequest(
                assetId = assetId,
                entityId = entityId,
                system = PermitGeolocationSystemRequest(
                    section = "${assetId}_GEOFENCING_ACTION_VALIDATION__MOBILE",
                    code = token,
                ),
            )
        }
    }
}
