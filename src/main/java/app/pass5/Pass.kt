/*
 * Holds one facility pass entry as a PassItem, with an optional image and asset id.
 */
package app.pass5

data class FacilityPass2 (
    val id: String,
    val name: String,
    val facilityName: String,
    val description: String,
    val image: String?,
    val assetId: String?,
    val isActive: Boolean,
    val isActivityPass: Boolean
) : PassItem
