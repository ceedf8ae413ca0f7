/*
 * Defines a Room table of rows keyed by a caller-supplied string id.
 */
package app.entity

import androidx.annotation.NonNull
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Here id is var, so it can be reassigned before a write.
 */
@Entity
data class PassFacilitiesEntity (
        @PrimaryKey(autoGenerate = false)
        @NonNull
        var id: String,
        var accountId: String?,
        var key: String?,
        var facilityPassJson: String?
)
