/*
 * Exposes members of ReservationItemModel, CampsiteListItem, DonationMatcher and
 * CartReviewActivity under the names their cards and layouts read. Each extension forwards to one
 * member, adding at most a null check or a cast.
 */
package app.binding

import app.camping.CampsiteListItem
import app.cart.DonationMatcher
import app.cart.ReservationItemModel
import com.seltalor.r1smobile.activities.cart.CartReviewActivity
import com.seltalor.r1smobile.model.ReservationBase

// The names under which the reservation, campsite and donation cards read their models.

val ReservationItemModel.holderText get() = getHolderText()
val ReservationItemModel.typeLabel get() = getTypeLabel()
val ReservationItemModel.vehicleCountText get() = getVehicleCountText()
val ReservationItemModel.vehicleCountLabel get() = getVehicleCountLabel()
/**
 * JvmName is needed here. Without it, this getter and the getPrimaryOccupantLabel function below
 * would both compile to getPrimaryOccupantLabel(ReservationItemModel) and clash on the JVM.
 */
@get:JvmName("primaryOccupantLabelOf")
val ReservationItemModel.primaryOccupantLabel get() = getHolderLabel()
val ReservationItemModel.startDateLabel get() = getStartDateLabel()
val ReservationItemModel.endDateText get() = getEndDateText()
val ReservationItemModel.groupSizeText get() = getGroupSizeText()
val ReservationItemModel.durationText get() = getDurationText()
val ReservationItemModel.groupSizeLabel get() = getGroupSizeLabel()
val ReservationItemModel.endDateLabel get() = getEndDateLabel()
val ReservationItemModel.durationLabel get() = getDurationLabel()
/**
 * Both hasSelections and hasLotterySelections read the same hasLotteryDetails.
 */
val ReservationItemModel.hasSelections get() = hasLotteryDetails()

fun ReservationItemModel.getStartDateText() = startDateText
fun ReservationItemModel.getPrimaryOccupantLabel() = getHolderLabel()
fun ReservationItemModel.hasLotterySelections() = hasLotteryDetails()
fun ReservationItemModel.getStartDateLabelText() = getStartDateLabel()
fun ReservationItemModel.getEndDateLabelText() = getEndDateLabel()
fun ReservationItemModel.getTitleText() = title
fun ReservationItemModel.getSubtitleText() = subtitle
fun ReservationItemModel.toggleModify() = modifyReservation()

/**
 * With a null model, nothing is bound and the result is null. Otherwise the non-null model is
 * passed on to bindEntityImage.
 */
fun ReservationItemModel.Companion.bindEntityImage(imageView: android.widget.ImageView, model: ReservationItemModel?) =
    model?.let { bindEntityImage(imageView, it) }
/**
 * Same null handling as above, forwarding to bindSelections.
 */
fun ReservationItemModel.Companion.bindSelections(view: androidx.recyclerview.widget.RecyclerView, model: ReservationItemModel?) =
    model?.let { bindSelections(view, it) }
/**
 * Same null handling as above, forwarding to bindTypeIcon.
 */
fun ReservationItemModel.Companion.bindTypeIcon(textView: android.widget.TextView, model: ReservationItemModel?) =
    model?.let { bindTypeIcon(textView, it) }

val CampsiteListItem.item get() = campsite

/**
 * A null listener yields null; a listener of any other type throws ClassCastException.
 */
val DonationMatcher.callback get() = listener as CartReviewActivity?
val DonationMatcher.locationId get() = selectedId

/**
 * Selecting a reservation opens the donation screen for it.
 */
fun CartReviewActivity.onReservationSelected(reservation: ReservationBase) = openDonateActivity(reservation)
