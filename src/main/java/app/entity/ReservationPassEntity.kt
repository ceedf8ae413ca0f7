/*
 * Defines a Room table of reservation pass rows keyed by a caller-supplied string id, with all
 * other columns nullable.
 */
package app.entity

import androidx.annotation.NonNull
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * ColumnInfo renames two columns to invalidation_type and googlepass_url, so raw queries must use
 * those names, while every other column keeps its property name; the nullable Boolean legacy maps
 * to a nullable integer column.
 */
@Entity
data class ReservationPassEntity(
    @PrimaryKey(autoGenerate = false)
    @NonNull
    val id: String,
    var accountId: String?,
    var facilityId: String?,
    var assetId: String?,
    var passTypeId: String?,
    var orderId: String?,
    var reservationId: String?,
    var passInfoJson: String?,
    var validFrom: Long?,
    var validTo: Long?,
    var saleDate: Long?,
    var checksum: String?,
    var signature: String?,
    var downloadUrl: String?,
    var pkpassUrl: String?,
    var reservationNumber: String?,
    var createdAt: Long?,
    var updatedAt: Long?,
    var legacy: Boolean?,
    var facilityJson: String?,
    @ColumnInfo(name = "invalidation_type")
    var invalidationType: String?,
    var type: String?,
    @ColumnInfo(name = "googlepass_url")
    var googlepassUrl: String?
)
