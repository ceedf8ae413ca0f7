/*
 * Defines a Room table of facility passes keyed by a String id, with list-like data stored as JSON
 * text columns.
 */
package app.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Every column but id is nullable; id and type are the only read-only ones.
 */
@Entity
data class FacilityPassEntity(
    @PrimaryKey val id: String,
    var assetId: String?,
    var name: String?,
    var agency: String?,
    var state: String?,
    var entrancesJson: String?,
    var numberOfPasses: Int?,
    var facilityType: String?,
    var legacyCode: String?,
    var parentAssetId: String?,
    var acceptsBelbenorPasses: Boolean?,
    var activeOn: Long?,
    var blackoutPeriodsJson: String?,
    var free_daysJson: String?,
    var contentsJson: String?,
    var hideScanAndPayBannerForMixedPasses: Boolean?,
    val type: String?,
    var accountId: String?,
)
