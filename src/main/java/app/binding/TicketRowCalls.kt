package app.binding

import android.content.Context
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.jalvelor.FragmentTourData
import app.tour.list.TourDetailParams
import app.ui2.TicketTourUtils
import com.seltalor.r1smobile.model.Tour

/** The tour a ticket row binds. */
val TourDetailParams.tour: Tour get() = data

/** The timed-entry tour a ticket row binds. */
val FragmentTourData.tour: Tour get() = data

internal fun TicketTourUtils.getAvailabilityColor(context: Context?, tour: Tour) =
    getAvailabilityColor(context as? FragmentActivity, tour)

internal fun TicketTourUtils.getAvailabilityIcon(context: Context?, tour: Tour) =
    getAvailabilityIcon(context as? FragmentActivity, tour)

/** The row's image: the entity's primary image shown in [imageView], errors and the bin id handed on. */
internal fun fetchShowPrimaryEntityImage(
    fragment: Fragment,
    entityId: String,
    entityType: String,
    imageView: ImageView?,
    onError: (Any?) -> Any?,
    onSuccess: (Any?) -> Any?,
    usePreview: Boolean,
) = com.seltalor.r1smobile.utilities.fetchShowPrimaryEntityImage(entityId, entityType, usePreview, imageView, { onError(it) }, { onSuccess(it) })

/** The banner a venue row binds. */
internal val BaseTextViewHolder.controller: venue.list.VenueAvailabilityBanner? get() = presenter

/** The row's image as the venue row asks for it: errors and the bin id handed on. */
internal fun Context.fetchShowPrimaryEntityImage(
    entityId: String,
    entityType: String,
    imageView: ImageView?,
    onError: (String) -> Unit,
    onSuccess: (String?) -> Unit,
    usePreview: Boolean,
) = com.seltalor.r1smobile.utilities.fetchShowPrimaryEntityImage(entityId, entityType, usePreview, imageView, onError, onSuccess)

internal fun TicketTourUtils.getAvailabilityTitle(context: Context?, tour: Tour) =
    getAvailabilityTitle(context as? FragmentActivity, tour)
