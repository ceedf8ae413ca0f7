/*
 * Holds one pass reservation; endDate, isLifetimePass and passWalletUrl are read-only aliases
 * returning expiryDate, isLifetime and googlePassUrl unchanged.
 */
package app.pass4

import android.graphics.Bitmap

data class PassReservationDetail(
  val title: String,
  val image: Int,
  val reservationNumber: String,
  val passHolderName: String,
  val qrCode: Bitmap?,
  val startDate: String,
  val expiryDate: String,
  val isLifetime: Boolean,
  val googlePassUrl: String?,
  val checksum: String?,
  val imageUrl: String?,
) {
    val endDate: String get() = expiryDate
    val isLifetimePass: Boolean get() = isLifetime
    val passWalletUrl: String? get() = googlePassUrl
}
