/*
 * Holds what a pass or order detail screen shows, as a Serializable value compared over every
 * constructor field. equals, hashCode and toString each walk all seventeen fields in the same
 * order. A new field must be added to all three so that equal objects keep equal hashes.
 */
package app.reservation2

import com.seltalor.r1smobile.model.OfflinePayment
import java.io.Serializable

/**
 * Only facilityId, passType, title and assetId have no default, so callers must pass them, though
 * each may be null.
 */
class ReservationPassDetailViewModel(
  val facilityId: String?,
  val orderId: String? = null,
  val passType: String?,
  val passId: String? = null,
  val title: String?,
  val subTitle: String? = null,
  val imgUrl: String? = null,
  val assetId: String?,
  val pdfUrl: String? = null,
  val googlePassUrl: String? = null,
  val isActivityPass: Boolean = false,
  val reservationNumber: String? = null,
  val startDate: String? = null,
  val validThrough: String? = null,
  val passHolder: String? = null,
  val needToKnow: String? = null,
  val pendingPayment: OfflinePayment? = null
) : Serializable {
  /** The scan-and-pay payment of a pass not sent yet. */
  val offlinePayment: OfflinePayment? get() = pendingPayment

  /**
   * Compares the fields one by one with ==, which treats two nulls as equal. For pendingPayment it
   * relies on OfflinePayment's own equals.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is ReservationPassDetailViewModel) return false
    if (facilityId != other.facilityId) return false
    if (orderId != other.orderId) return false
    if (passType != other.passType) return false
    if (passId != other.passId) return false
    if (title != other.title) return false
    if (subTitle != other.subTitle) return false
    if (imgUrl != other.imgUrl) return false
    if (assetId != other.assetId) return false
    if (pdfUrl != other.pdfUrl) return false
    if (googlePassUrl != other.googlePassUrl) return false
    if (isActivityPass != other.isActivityPass) return false
    if (reservationNumber != other.reservationNumber) return false
    if (startDate != other.startDate) return false
    if (validThrough != other.validThrough) return false
    if (passHolder != other.passHolder) return false
    if (needToKnow != other.needToKnow) return false
    if (pendingPayment != other.pendingPayment) return false
    return true
  }
  /**
   * Folds the fields with a multiplier of 31. Null fields add 0, and isActivityPass adds
   * Boolean.hashCode, which is 1231 for true and 1237 for false. If every other field is null and
   * isActivityPass is false, the result is facilityId's hash times 31^16 plus 1237 times 31^6,
   * wrapping on Int overflow.
   */
  override fun hashCode(): Int {
    var result = facilityId?.hashCode() ?: 0
    result = 31 * result + (orderId?.hashCode() ?: 0)
    result = 31 * result + (passType?.hashCode() ?: 0)
    result = 31 * result + (passId?.hashCode() ?: 0)
    result = 31 * result + (title?.hashCode() ?: 0)
    result = 31 * result + (subTitle?.hashCode() ?: 0)
    result = 31 * result + (imgUrl?.hashCode() ?: 0)
    result = 31 * result + (assetId?.hashCode() ?: 0)
    result = 31 * result + (pdfUrl?.hashCode() ?: 0)
    result = 31 * result + (googlePassUrl?.hashCode() ?: 0)
    result = 31 * result + isActivityPass.hashCode()
    result = 31 * result + (reservationNumber?.hashCode() ?: 0)
    result = 31 * result + (startDate?.hashCode() ?: 0)
    result = 31 * result + (validThrough?.hashCode() ?: 0)
    result = 31 * result + (passHolder?.hashCode() ?: 0)
    result = 31 * result + (needToKnow?.hashCode() ?: 0)
    result = 31 * result + (pendingPayment?.hashCode() ?: 0)
    return result
  }
  /**
   * Null fields print as the text null, as in orderId=null.
   */
  override fun toString(): String {
    return "ReservationPassDetailViewModel(facilityId=" + facilityId + ", orderId=" + orderId + ", passType=" + passType + ", passId=" + passId + ", title=" + title + ", subTitle=" + subTitle + ", imgUrl=" + imgUrl + ", assetId=" + assetId + ", pdfUrl=" + pdfUrl + ", googlePassUrl=" + googlePassUrl + ", isActivityPass=" + isActivityPass + ", reservationNumber=" + reservationNumber + ", startDate=" + startDate + ", validThrough=" + validThrough + ", passHolder=" + passHolder + ", needToKnow=" + needToKnow + ", pendingPayment=" + pendingPayment + ")"
  }
}
