/*
 * Renders one availability-notification entry as a card, along with the label/value rows and
 * tab-style text actions used around it, plus a helper that sizes a worker thread pool.
 * JalmeRelItem reads the theme's colors and dimensions once and derives every display string from
 * the JalmeRelDetail before any layout is emitted. It then passes those values into InfoRow, so
 * each row shares one spacing and color set. The edit and remove callbacks are only reachable from
 * the action bar, which exists only for active entries.
 */
package app.ui2

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.seltalor.r1smobile.R
import com.seltalor.r1smobile.model.JalmeRelDetail
import com.seltalor.r1smobile.utilities.dates.formatMonthDateYear
import com.seltalor.r1smobile.utilities.dates.parseDateStringUTC
import app.theme.AppFontFamily
import app.theme.Dimens
import app.theme.IconResources
import app.theme.R1SColors
import app.theme.ThemeProvider
import app.availability.alerts.FilterLabelContext
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * Stateless holder of composables; nothing is cached between calls, so every recomposition
 * recomputes the derived strings from the item.
 */
object JalmeRelUi {
    @Composable
    internal fun JalmeRelItem(
        item: JalmeRelDetail,
        labelContext: FilterLabelContext,
        onEdit: () -> Unit,
        onRemove: () -> Unit,
        modifier: Modifier = Modifier
    ) {
        // Falls back to default dimensions when the theme provides none
        val dimens = IconResources.iconLoader.current ?: IconResources.defaultDimens()
        val colors = ThemeProvider.colors.current

        // A missing facility name becomes an empty title rather than hiding the header Text, so
        // the card layout keeps the same shape.
        val facilityName = item.facilityName.orEmpty()
        // Any null along the chain (no start date, an unparsable date, or no formatted result)
        // yields an empty string, which leaves the reservation-date row with a blank value.
        val formattedReservationDate = item.reservationStartDate
            ?.parseDateStringUTC()
            ?.formatMonthDateYear()
            .orEmpty()
        // Only a flex value whose string form is exactly "0" shows "No". A null flexValue gives
        // null != "0", so it displays "Yes", as does 1 or 2.
        val flexibleValue = if (item.flexValue?.toString() == "0") "No" else "Yes"
        // Camping entries show stay length from the notification details, and every other asset
        // type, including a null one, shows quantity. Either way a missing number becomes an empty
        // string.
        val value = if (item.assetType != "camping") {
            item.quantity?.toString()
        } else {
            item.notificationDetailsMap?.stayLength?.toString()
        }.orEmpty()
        val isCamping = item.assetType == "camping"
        val filters = item.notificationDetailsMap?.filters.orEmpty()
        // When there are two or more filters, ticket and "torsatia" entries collapse them into a
        // single summary chip. Any other case shows at most the first four. For example, tickets
        // with one filter shows that filter, and "camping" with six filters shows four chips.
        val cleanFilters = if (item.assetType == "tickets" && filters.size > 1) {
            listOf("All tours")
        } else if (item.assetType == "torsatia" && filters.size > 1) {
            listOf("All entries")
        } else {
            filters.take(4)
        }
        // A null isActive is treated as inactive, so the action bar is hidden.
        val isActive = item.isActive == true

        // Shadow, background and border all use the same rounded shape, so the shadow and the
        // border follow the filled card's corners.
        Column(
            modifier = modifier
                .fillMaxWidth()
                .padding(horizontal = dimens.spacingSmall, vertical = dimens.spacingCompact)
                .shadow(3.dp, RoundedCornerShape(dimens.cornerRadius))
                .background(colors.ui01, RoundedCornerShape(dimens.cornerRadius))
                .border(1.dp, colors.border, RoundedCornerShape(dimens.cornerRadius))
        ) {
            Text(
                text = facilityName,
                modifier = Modifier.padding(
                    start = dimens.spacingSmall,
                    top = dimens.spacingSmall,
                    end = dimens.spacingSmall
                ),
                color = colors.text01,
                fontSize = 16.sp,
                fontWeight = FontWeight.SemiBold,
                fontFamily = AppFontFamily
            )

            // With no filters, both the spacer and the chip row are skipped, so the first info row
            // sits directly under the title.
            if (cleanFilters.isNotEmpty()) {
                Spacer(Modifier.height(5.dp))

                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = dimens.spacingSmall),
                    horizontalArrangement = Arrangement.spacedBy(dimens.spacingTiny)
                ) {
                    cleanFilters.forEach { value ->
                        Text(
                            text = value,
                            modifier = Modifier
                                .background(colors.ui02, RoundedCornerShape(4.dp))
                                .padding(horizontal = 8.dp, vertical = 2.dp),
                            color = colors.text01,
                            fontSize = 12.sp,
                            fontFamily = AppFontFamily
                        )
                    }
                }
            }

            // The date row is always emitted even when the formatted date is empty, so every card
            // has the same three rows.
            InfoRow(
                StringResources.get(R.string.reservation_date_label),
                formattedReservationDate,
                dimens = dimens,
                colors = colors
            )

            InfoRow(
                title = StringResources.get(R.string.label_avail_notify_flex_dates_no_colon),
                value = flexibleValue,
                dimens = dimens,
                colors = colors
            )
            // The label choice here must stay in step with the value choice above. Both branch on
            // assetType being "camping", so stay length is paired with its own label.
            InfoRow(
                title = if (isCamping)
                    StringResources.get(R.string.label_avail_notify_rew_stay_length_no_colon)
                else
                    StringResources.get(R.string.label_avail_notify_quantity_no_colon),
                value = value,
                dimens = dimens,
                colors = colors
            )

            // Edit and remove are only offered for active entries, so inactive cards never invoke
            // onEdit or onRemove.
            if (isActive) {
                Spacer(modifier = Modifier.height(12.dp))
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(colors.ui02, RoundedCornerShape(dimens.cornerRadius))
                        .padding(vertical = 4.dp),
                    horizontalArrangement = Arrangement.spacedBy(0.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Both buttons take weight 1f, so they split the bar's width evenly regardless
                    // of label length.
                    TextButton(
                        onClick = onEdit,
                        modifier = Modifier.weight(1f),
                        colors = ButtonDefaults.textButtonColors(contentColor = colors.link)
                    ) {
                        Text(
                            text = StringResources.get(R.string.label_avail_notify_edit),
                            color = colors.link
                        )
                    }
                    TextButton(
                        onClick = onRemove,
                        modifier = Modifier.weight(1f),
                        colors = ButtonDefaults.textButtonColors(contentColor = colors.error),
                        contentPadding = PaddingValues(5.dp, 4.dp, 5.dp, 4.dp)
                    ) {
                        Text(
                            text = StringResources.get(R.string.label_avail_notify_remove),
                            color = colors.error
                        )
                    }
                }
            }
        }
    }

    /**
     * Each call adds its own leading spacer, so stacking rows gives a uniform gap above every row,
     * including the first. The title is semibold and the value regular at the same size.
     */
    @Composable
    fun InfoRow(title: String, value: String, dimens: Dimens, colors: R1SColors) {
        Spacer(modifier = Modifier.height(dimens.spacingTiny))
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = dimens.spacingSmall),
            horizontalArrangement = Arrangement.spacedBy(dimens.spacingTiny),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = title,
                color = colors.text01,
                fontSize = 12.sp,
                fontWeight = FontWeight.SemiBold,
                fontFamily = AppFontFamily
            )
            Text(
                text = value,
                color = colors.text01,
                fontSize = 12.sp,
                fontFamily = AppFontFamily
            )
        }
    }

    /**
     * Tab-like text entry. The enabled flag only switches the text color and the underline, and
     * the click handler is attached in both states.
     */
    @Composable
    fun TextAction(
        text: String,
        enabled: Boolean,
        modifier: Modifier,
        onClick: () -> Unit
    ) {
        val colors = ThemeProvider.colors.current
        val dimens = IconResources.iconLoader.current ?: IconResources.defaultDimens()
        Column(
            modifier = modifier
                .fillMaxWidth()
                .clickable(
                    onClick = onClick
                ),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = text,
                color = if (enabled) colors.link else colors.inactive,
                fontSize = 14.sp,
                fontFamily = AppFontFamily
            )
            // The outer box reserves the underline slot even when disabled, so enabled and
            // disabled entries keep the same height and the text does not shift when selection
            // changes.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(2.dp)
                    .padding(top = dimens.spacingTiny)
            ) {
                // Underline is drawn only for the enabled entry
                if (enabled) {
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(2.dp)
                            .background(colors.link, RectangleShape)
                    )
                }
            }
        }
    }

    /**
     * The pool size is one less than the processor count, clamped to the range 2 to 4. With 8
     * processors, min(7, 4) gives 4. With 2 processors, min(1, 4) is 1, which is raised to 2.
     */
    fun createThreadPool(isExtreme: Boolean): ExecutorService {
        val factory = Executors.defaultThreadFactory()
        return Executors.newFixedThreadPool(
            maxOf(2, minOf(Runtime.getRuntime().availableProcessors() - 1, 4)),
            factory
        )
    }
}
