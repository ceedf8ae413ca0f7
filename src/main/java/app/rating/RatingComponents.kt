/*
 * Renders rating screens in Jetpack Compose and converts two stored entities into model objects.
 * The composables draw a bordered card of per-carrier coverage ratings, a notice box, one user
 * review whose long text can be expanded, and a five-to-one star histogram with an optional update
 * panel. ratingCoverageList hands each coverage entry to coverageItem, and every composable reads
 * its colors and sizes from ThemeProvider. The only local UI state is each review's expanded flag.
 * The two mapping functions decode the entities' JSON text columns with a lenient Json instance; a
 * column that fails to decode is logged and becomes null while the rest of the object is still
 * built.
 */
package app.rating

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.seltalor.r1smobile.R
import com.seltalor.r1smobile.model.BlackoutPeriod
import com.seltalor.r1smobile.model.FacilityPass
import com.seltalor.r1smobile.model.FacilityPassContent
import com.seltalor.r1smobile.model.FreeDay
import com.seltalor.r1smobile.model.LineItem
import com.seltalor.r1smobile.model.OrderDetails
import com.seltalor.r1smobile.model.OrderReservationHistory
import com.seltalor.r1smobile.model.RatingCoverage
import com.seltalor.r1smobile.model.RatingReview
import com.seltalor.r1smobile.model.RatingSummaryResponse
import com.seltalor.r1smobile.model.ReservationBase
import com.seltalor.r1smobile.utilities.LogHelper
import com.seltalor.r1smobile.utilities.dates.formatMonthDateYear
import com.seltalor.r1smobile.utilities.dates.toDate
import com.seltalor.r1smobile.utilities.format
import com.seltalor.r1smobile.utilities.orZero
import com.seltalor.r1smobile.utilities.parseHtmlToAnnotatedString
import app.compose.ComposeActionLambda
import app.entity.FacilityPassEntity
import app.entity.OrderReservationEntity
import app.search.ui2.TextWidgets
import app.theme.AppTheme
import app.theme.ThemeProvider
import app.account.callbacks.MutableStateToggleHandler
import app.reviews2.ReviewActionCallback
import kotlin.math.roundToLong
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.Json

/**
 * Draws the list as one rounded card: the content is clipped to the corner shape and given a thin
 * divider-colored border. Each entry becomes a coverageItem with the default modifier, so every
 * row, the last one included, ends with its own divider.
 */
@Composable
fun ArrayList<RatingCoverage>.ratingCoverageList() {
    val colors = ThemeProvider.colors
    val dimens = ThemeProvider.dimens
    val shape = RoundedCornerShape(dimens.cornerRadius)
    Column(
        modifier = Modifier.fillMaxWidth()
            .clip(shape)
            .background(colors.cardBackground, shape)
            .border(0.5.dp, colors.divider, shape)
    ) {
        // The index is discarded, so rows simply appear in list order.
        forEachIndexed { _, coverage ->
            coverageItem(
                coverage = coverage
            )
        }
    }
}

/**
 * Builds one coverage row: carrier name and review count on top, then a star icon with the average
 * and a word label, then a divider. The modifier parameter goes only to that divider, not to the
 * outer Column.
 */
@Composable
fun coverageItem(coverage: RatingCoverage, modifier: Modifier = Modifier) {
    val colors = ThemeProvider.colors
    val dimens = ThemeProvider.dimens
    val context = LocalContext.current
    // Only a count of exactly 1 uses the singular string; 0 and every other count use the plural
    // one.
    val reviewsText = if (coverage.numberOfRatings != 1) {
        stringResource(R.string.review_count_plural, coverage.numberOfRatings)
    } else {
        stringResource(R.string.review_count_singular, coverage.numberOfRatings)
    }
    // roundToLong rounds to the nearest whole number with halves going up, so 3.5 maps to
    // rating_great. Averages that round above 5, or below 0, take the else branch.
    val ratingText = when (coverage.averageRating.roundToLong()) {
        5L, 4L -> R.string.rating_great
        3L -> R.string.rating_okay
        2L -> R.string.rating_poor
        1L -> R.string.rating_terrible
        0L -> R.string.rating_zero
        else -> R.string.rating_none
    }
    // When there are no ratings, the label is rating_none whatever the average holds, so an
    // average of 4.2 with 0 ratings still shows the none label after the number.
    val ratingTextValue = if (coverage.numberOfRatings > 0) {
        " - " + context.getString(ratingText)
    } else {
        " - " + context.getString(R.string.rating_none)
    }
    Column(modifier = Modifier.fillMaxWidth().padding(top = dimens.spacingSmall)) {
        Row(
            modifier = Modifier.fillMaxWidth().padding(start = dimens.spacingSmall),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = coverage.carrier,
                color = colors.text01,
                style = AppTheme.typography.bodyMedium.copy(fontWeight = FontWeight.SemiBold)
            )
            Spacer(Modifier.width(dimens.spacingTiny))
            Text(
                text = reviewsText,
                color = colors.text03,
                style = AppTheme.typography.bodyMedium
            )
        }
        Row(
            modifier = Modifier.padding(top = dimens.spacingExtraSmall).padding(start = dimens.spacingSmall),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The icon is chosen from the raw average, not the rounded value used for the label.
            // For example, 3.5 gets the half-star icon through the >= 3 branch, while its label
            // rounds to 4 and reads rating_great.
            Image(
                painter = painterResource(
                    when {
                        coverage.averageRating >= 4 -> R.drawable.round_grade_24
                        coverage.averageRating >= 3 -> R.drawable.round_star_half_24
                        coverage.averageRating >= 2 -> R.drawable.round_star_rate_24
                        coverage.averageRating >= 1 -> R.drawable.round_star_50_24
                        else -> R.drawable.round_star_outline_24
                    }
                ),
                contentDescription = null,
                modifier = Modifier.size(16.dp)
            )
            Spacer(Modifier.width(dimens.spacingTiny))
            Text(
                text = coverage.averageRating.format(1) + ratingTextValue,
                color = colors.text03,
                style = AppTheme.typography.bodyMedium
            )
        }
        // Uses the caller's modifier, which is why coverageItem's modifier parameter affects only
        // the divider.
        HorizontalDivider(
            modifier = modifier.padding(top = dimens.spacingSmall),
            color = colors.divider
        )
    }
}

/**
 * The first padding sits outside the clip and background and acts as an outer margin; the second
 * sits inside the card around the text. Swapping their order would change which area gets the card
 * background.
 */
@Composable
fun notice(modifier: Modifier) {
    val colors = ThemeProvider.colors
    val dimens = ThemeProvider.dimens
    Box(
        modifier = modifier.fillMaxWidth()
            .padding(dimens.defaultMargin)
            .clip(RoundedCornerShape(dimens.cornerRadiusLarge))
            .background(colors.cardBackground)
            .padding(dimens.defaultMargin)
    ) {
        Text(
            text = stringResource(R.string.noticeText),
            color = colors.text01,
            style = AppTheme.typography.bodyLarge.copy(fontSize = 16.sp, fontWeight = FontWeight.Bold)
        )
    }
}

/**
 * Shows one review: a star rating header, the reviewer's name, the review date, reservation
 * details chosen by location type, then the review body with a more/less toggle when the text was
 * trimmed.
 */
@Composable
fun reviewItem(
    review: RatingReview,
    onVote: ReviewActionCallback,
    viewModel: ReviewActionCallback
) {
    val colors = ThemeProvider.colors
    val dimens = ThemeProvider.dimens
    val context = LocalContext.current
    // Keyed by reservationId, so the expanded flag starts collapsed again when this slot shows a
    // different reservation, instead of carrying the previous review's state.
    val expanded = remember(review.reservationId) { mutableStateOf(false) }
    val fullReviewText = review.review ?: ""
    // Long reviews are cut at the first space after 240 characters
    val trimmedReview = if (fullReviewText.length > 250) {
        // Trimming applies only to texts over 250 characters, and the space search starts at index
        // 240. For example, a 300-character review whose first space at or after 240 sits at 247
        // shows characters 0 to 246 plus "...". If there is no space from 240 on, the cut falls at
        // 240. Short texts leave this null, which later means no toggle is shown.
        val lastSpaceIndex = fullReviewText.indexOf(" ", 240)
        fullReviewText.substring(0, if (lastSpaceIndex == -1) 240 else lastSpaceIndex) + "..."
    } else {
        null
    }
    val bodyStyle = AppTheme.typography.bodyMedium
    val dateStyle = AppTheme.typography.bodySmall.copy(fontSize = 12.sp, fontStyle = FontStyle.Italic)
    Column(modifier = Modifier.fillMaxWidth().padding(bottom = dimens.spacingMedium)) {
        // A missing rating becomes 0 through orZero before it reaches the shared rating widget,
        // which is given a count of 0 here.
        val ratingValue = review.rating?.toFloat().orZero
        TextWidgets.ratingSummary(
            modifier = Modifier.padding(start = dimens.spacingTiny),
            rating = ratingValue,
            numberOfRatings = 0
        )
        Spacer(Modifier.height(dimens.spacingSmall))
        // Only the first letter of the first name is upper-cased. Missing parts become empty
        // strings, so a null first name with initial "K" yields " K".
        val firstName = review.firstName?.replaceFirstChar { it.uppercase() }
        val lastNameInitial = review.lastInitial ?: ""
        val userName = (firstName ?: "") + " " + lastNameInitial
        Text(
            text = userName,
            modifier = Modifier.padding(start = dimens.spacingTiny),
            color = colors.text01,
            style = bodyStyle.copy(fontSize = 18.sp)
        )
        // A null createdAt still shows the reviewed-on label, followed by a trailing space.
        val date = review.createdAt?.formatMonthDateYear() ?: ""
        val dateText = stringResource(R.string.reviewed_on_date) + " " + date
        Text(
            text = dateText,
            modifier = Modifier.padding(start = dimens.spacingTiny),
            color = colors.text03,
            style = dateStyle
        )
        // The location type is matched case-insensitively. A null type becomes the empty string
        // and falls through to the else branch.
        when (review.locationType?.lowercase() ?: "") {
            "tour" -> {
                // For tours, the product line appears only when the product name is not blank,
                // while the start-date line always appears, empty if no date is present.
                if (!review.reservationInfo?.productName.isNullOrBlank()) {
                    val productInfo = context.getString(
                        R.string.restaurant_info,
                        review.reservationInfo?.productName ?: ""
                    )
                    Text(
                        text = productInfo.parseHtmlToAnnotatedString(),
                        modifier = Modifier.padding(start = dimens.spacingTiny),
                        color = colors.text03,
                        style = bodyStyle
                    )
                }
                val startDate = review.reservationInfo?.startDate?.formatMonthDateYear() ?: ""
                val dateInfo = context.getString(R.string.date_info, startDate)
                Text(
                    text = dateInfo.parseHtmlToAnnotatedString(),
                    modifier = Modifier.padding(start = dimens.spacingTiny),
                    color = colors.text03,
                    style = bodyStyle
                )
            }

            "campground", "campsite" -> {
                // Campgrounds and campsites show the product name together with its description,
                // which falls back to an empty string when missing.
                if (!review.reservationInfo?.productName.isNullOrBlank()) {
                    val productInfo = context.getString(
                        R.string.campsite_info,
                        review.reservationInfo?.productName,
                        review.reservationInfo?.productDescription ?: ""
                    )
                    Text(
                        text = productInfo.parseHtmlToAnnotatedString(),
                        modifier = Modifier.padding(start = dimens.spacingTiny),
                        color = colors.text03,
                        style = bodyStyle
                    )
                }
                val startDate = review.reservationInfo?.startDate?.formatMonthDateYear() ?: ""
                val endDate = review.reservationInfo?.endDate?.formatMonthDateYear() ?: ""
                // Missing dates become empty strings, so with no dates at all the line still reads
                // " - ".
                val datesText = startDate + " - " + endDate
                val reservationDateInfo = context.getString(R.string.reservation_dates_info, datesText)
                Text(
                    text = reservationDateInfo.parseHtmlToAnnotatedString(),
                    modifier = Modifier.padding(start = dimens.spacingTiny),
                    color = colors.text03,
                    style = bodyStyle
                )
            }

            else -> {
                // Any other location type shows only the start date, using its own
                // reservation-date string.
                val startDate = review.reservationInfo?.startDate?.formatMonthDateYear() ?: ""
                val dateInfo = context.getString(R.string.reservation_date_info, startDate)
                Text(
                    text = dateInfo.parseHtmlToAnnotatedString(),
                    modifier = Modifier.padding(start = dimens.spacingTiny),
                    color = colors.text03,
                    style = bodyStyle
                )
            }
        }
        Spacer(Modifier.height(dimens.spacingSmall))
        // Collapsed with a long text shows the trimmed copy. Collapsed with a short text gets null
        // here and falls back to the full text on the next line. Expanded always shows the full
        // text.
        val reviewText = if (expanded.value) fullReviewText else trimmedReview
        val displayReviewText = reviewText ?: fullReviewText
        // While collapsed, the text is also capped at 5 lines with an ellipsis, so even a trimmed
        // review cannot grow taller than five lines.
        val maxLines = if (expanded.value) Int.MAX_VALUE else 5
        Text(
            text = displayReviewText,
            modifier = Modifier.padding(start = dimens.spacingTiny),
            color = colors.text01,
            overflow = TextOverflow.Ellipsis,
            maxLines = maxLines,
            style = bodyStyle
        )
        // The toggle exists only for reviews over 250 characters. Tapping it flips the remembered
        // flag, which swaps the arrow icon, the more/less label and the displayed text.
        if (trimmedReview != null) {
            Spacer(Modifier.height(dimens.spacingTiny))
            Row(
                modifier = Modifier.padding(start = dimens.spacingTiny)
                    .clickable { expanded.value = !expanded.value },
                verticalAlignment = Alignment.CenterVertically
            ) {
                Icon(
                    painter = painterResource(
                        if (expanded.value) R.drawable.outline_keyboard_arrow_up_24 else R.drawable.outline_keyboard_arrow_down_24
                    ),
                    contentDescription = null,
                    modifier = Modifier.size(16.dp),
                    tint = colors.link
                )
                Spacer(Modifier.width(dimens.spacingTiny))
                Text(
                    text = context.getString(if (expanded.value) R.string.less else R.string.more),
                    color = colors.link,
                    style = bodyStyle
                )
            }
        }
        HorizontalDivider(
            modifier = Modifier.padding(top = dimens.defaultMargin),
            color = colors.divider
        )
    }
}

/**
 * Draws one row per star level from 5 down to 1, each with a label, a progress bar sized by that
 * level's share of all ratings, and the count. Below these rows, an optional panel shows the
 * onFlip text and an update link whose click handler is the viewModel object passed directly to
 * clickable.
 */
@Composable
fun ratingSummary(
    summary: RatingSummaryResponse,
    returnTypeId: Int?,
    onFlip: String?,
    onStarClick: (Int) -> Unit,
    viewModel: MutableStateToggleHandler
) {
    val colors = ThemeProvider.colors
    val dimens = ThemeProvider.dimens
    val numberOfRatings = summary.numberOfRatings ?: 0
    val starCounts = summary.starCounts ?: emptyMap()

    Column(modifier = Modifier.fillMaxWidth()) {
        for (star in 5 downTo 1) {
            // A star level missing from the map counts as 0.
            val count = starCounts[star] ?: 0
            // For example, 4 five-star ratings out of 10 fills the bar to 0.4. A zero total gives
            // an empty bar instead of dividing by zero.
            val progress =
                if (numberOfRatings > 0) count.toFloat() / numberOfRatings else 0f

            Row(
                modifier = Modifier.fillMaxWidth()
                    .padding(vertical = dimens.spacingSmall)
                    .then(if (count > 0) Modifier.clickable { onStarClick(star) } else Modifier),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = stringResource(R.string.stars_count, star),
                    color = if (count > 0) colors.link else colors.text03,
                    style = AppTheme.typography.bodyMedium.copy(fontSize = 14.sp)
                )
                LinearProgressIndicator(
                    progress = { progress },
                    modifier = Modifier.weight(1f).padding(horizontal = dimens.defaultMargin),
                    color = colors.link,
                    trackColor = colors.cardBackground
                )
                // The fixed 32dp width keeps every count column the same size, so the weighted
                // bars line up across rows.
                Text(
                    text = "$count",
                    modifier = Modifier.width(32.dp),
                    color = colors.text03,
                    style = AppTheme.typography.bodyMedium.copy(fontSize = 14.sp)
                )
            }
        }

        // The panel appears only when both values are present. returnTypeId is checked but not
        // otherwise used here, and onFlip supplies the panel text.
        if (returnTypeId != null && onFlip != null) {
            Spacer(Modifier.height(dimens.spacingSmall))
            Column(
                modifier = Modifier.fillMaxWidth()
                    .background(colors.cardBackground)
                    .padding(dimens.spacingLarge)
            ) {
                Text(
                    text = onFlip,
                    color = colors.text01,
                    style = AppTheme.typography.bodyMedium.copy(fontSize = 14.sp)
                )
                Spacer(Modifier.height(dimens.spacingLarge))
                Text(
                    text = stringResource(R.string.update),
                    modifier = Modifier.clickable(onClick = viewModel),
                    color = colors.link,
                    style = AppTheme.typography.bodyLarge.copy(fontSize = 16.sp)
                )
            }
        }
    }
}

/**
 * Builds a new Json instance on each call. ignoreUnknownKeys lets stored JSON that has extra
 * fields still decode instead of throwing.
 */
fun json(): Json {
    return Json { ignoreUnknownKeys = true }
}

/**
 * Arguments are positional, so their order must match the FacilityPass constructor. Each JSON
 * column that is null stays null without decoding. A column that fails to decode is logged under
 * the "String.decode" tag and becomes null for that field only, and the pass is still returned.
 */
fun FacilityPassEntity.toFacilityPass(): FacilityPass {
    return FacilityPass(
        id,
        assetId,
        name,
        agency,
        state,
        entrancesJson?.let {
            try {
                // Wrapping the serializer with nullable lets a stored JSON literal null decode to
                // null rather than fail.
                json().decodeFromString(ListSerializer(String.serializer()).nullable, it)
            } catch (e: Throwable) {
                LogHelper.print("String.decode", "Error decoding: ${e.message}")
                null
            }
        },
        numberOfPasses,
        facilityType,
        legacyCode,
        parentAssetId,
        acceptsBelbenorPasses,
        activeOn?.toDate(),
        blackoutPeriodsJson?.let {
            try {
                json().decodeFromString(ListSerializer(BlackoutPeriod.serializer()).nullable, it)
            } catch (e: Throwable) {
                LogHelper.print("String.decode", "Error decoding: ${e.message}")
                null
            }
        },
        free_daysJson?.let {
            try {
                json().decodeFromString(ListSerializer(FreeDay.serializer()).nullable, it)
            } catch (e: Throwable) {
                LogHelper.print("String.decode", "Error decoding: ${e.message}")
                null
            }
        },
        contentsJson?.let {
            try {
                json().decodeFromString(FacilityPassContent.serializer().nullable, it)
            } catch (e: Throwable) {
                LogHelper.print("String.decode", "Error decoding: ${e.message}")
                null
            }
        },
        hideScanAndPayBannerForMixedPasses
    )
}

/**
 * Follows the same decode-or-null pattern as toFacilityPass for the order details, history and two
 * line-item columns, passing the other fields through positionally. The last two arguments are
 * named, and updatedDate is converted with toDate.
 */
fun OrderReservationEntity.toReservationBase(): ReservationBase {
    return ReservationBase(
        reservationId,
        reservationNumber,
        accountId,
        orderDetailsJson?.let {
            try {
                json().decodeFromString(OrderDetails.serializer().nullable, it)
            } catch (e: Throwable) {
                LogHelper.print("String.decode", "Error decoding: ${e.message}")
                null
            }
        },
        inventoryType,
        locationId,
        reservationStart,
        feeModel,
        status,
        orderId,
        createdDate,
        legacy,
        quantity,
        subtotal,
        tax,
        discount,
        total,
        visible,
        historyJson?.let {
            try {
                json().decodeFromString(ListSerializer(OrderReservationHistory.serializer()).nullable, it)
            } catch (e: Throwable) {
                LogHelper.print("String.decode", "Error decoding: ${e.message}")
                null
            }
        },
        displayLineItemsJson?.let {
            // Display and cart line items use the same LineItem list serializer but are decoded
            // separately, so a failure in one column does not clear the other.
            try {
                json().decodeFromString(ListSerializer(LineItem.serializer()).nullable, it)
            } catch (e: Throwable) {
                LogHelper.print("String.decode", "Error decoding: ${e.message}")
                null
            }
        },
        cartLineItemsJson?.let {
            try {
                json().decodeFromString(ListSerializer(LineItem.serializer()).nullable, it)
            } catch (e: Throwable) {
                LogHelper.print("String.decode", "Error decoding: ${e.message}")
                null
            }
        },
        updatedDate?.toDate(),
        permitHolder = permitHolder,
        qrImageURL = qrImageUrl
    )
}
