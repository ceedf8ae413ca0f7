/*
 * Turns a ReservationPass and its optional FacilityPass into the ReservationPassDetailViewModel
 * that the detail screen reads. It derives the holder name, the joined need-to-know HTML and the
 * formatted dates, then passes everything to a private function named after the class, which
 * renames the values to the constructor's parameters. PassMapper exposes the same mapping as a
 * static method.
 */
package app.search.ui2

import com.seltalor.r1smobile.model.FacilityPass
import com.seltalor.r1smobile.model.ReservationPass
import com.seltalor.r1smobile.utilities.dates.formatMonthNameDayYear
import com.seltalor.r1smobile.utilities.dates.removeTime
import com.seltalor.r1smobile.utilities.titleCased
import app.reservation2.ReservationPassDetailViewModel

fun toPassDetails(
    item: ReservationPass,
    pass: FacilityPass?,
): ReservationPassDetailViewModel {
    // Null name parts are dropped and the rest are joined with a space; both null gives "" and so
    // null, though two empty strings give " ", which is kept.
    val name = listOfNotNull(
        item.passInfo?.holderInfo?.firstName,
        item.passInfo?.holderInfo?.lastName,
    )
        .joinToString(" ")
        .takeIf { it.isNotEmpty() }

    // All paragraphs of every section are flattened and joined with <br>, so [["a","b"],["c"]]
    // becomes "a<br>b<br>c"; no paragraphs gives null.
    val needToKnow = pass?.contents?.needToKnow
        ?.flatMap {
            it.paragraphs ?: emptyList()
        }
        ?.joinToString(separator = "<br>")
        ?.takeIf {
            it.isNotEmpty()
        }

    // The call resolves to the private function below because these named arguments match its
    // parameters; assetId prefers the reservation's own value.
    return ReservationPassDetailViewModel(
        facilityId = item.facilityId,
        orderId = item.orderId,
        passName = item.passInfo?.passName,
        reservationNumber = item.id,
        facilityName = item.passInfo?.facilityName?.titleCased(),
        passType = pass?.name?.titleCased(),
        passImage = item.passInfo?.passImage,
        assetId = item.assetId ?: pass?.assetId,
        offlineDownloadUrl = item.downloadUrl,
        googlePassUrl = item.googlePassUrl,
        isActivityPass = item.isActivityPass,
        passNumber = item.reservationNumber,
        validFrom = item.validFrom?.removeTime()?.formatMonthNameDayYear(),
        validTo = item.validTo?.removeTime()?.formatMonthNameDayYear(),
        email = name,
        needToKnow = needToKnow,
    )
}

/**
 * Inside the object, the unqualified name would resolve to this member and call itself, so the
 * top-level function is named in full.
 */
object PassMapper {
    @JvmStatic
    fun toPassDetails(item: ReservationPass, pass: FacilityPass?): ReservationPassDetailViewModel = app.search.ui2.toPassDetails(item, pass)
}

/** The pass details under the names the mapping above gives them. */
private fun ReservationPassDetailViewModel(
    facilityId: String?,
    orderId: String?,
    passName: String?,
    reservationNumber: String?,
    facilityName: String?,
    passType: String?,
    passImage: String?,
    assetId: String?,
    offlineDownloadUrl: String?,
    googlePassUrl: String?,
    isActivityPass: Boolean,
    passNumber: String?,
    validFrom: String?,
    validTo: String?,
    email: String?,
    needToKnow: String?,
) = ReservationPassDetailViewModel(
    facilityId = facilityId, orderId = orderId, passType = passType, passId = reservationNumber, title = passName,
    subTitle = facilityName, imgUrl = passImage, assetId = assetId, pdfUrl = offlineDownloadUrl, googlePassUrl = googlePassUrl,
    isActivityPass = isActivityPass, reservationNumber = passNumber, startDate = validFrom, validThrough = validTo,
    passHolder = email, needToKnow = needToKnow,
)
