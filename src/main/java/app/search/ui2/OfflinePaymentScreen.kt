/*
 * Renders a full-screen view of one OfflinePayment. It has a top bar, a banner that appears when
 * the connectivity callback returns false, a scrollable body and an optional bottom button. The
 * body shows the reservation summary, offline code, date range, occupant and guest rows and the
 * purchase lines. Display strings are built from the payment on each composition: names are
 * title-cased and the two dates are merged into one range. The amount lines come from
 * getAmountItems, are remembered per payment, and are laid out by a loop that reads each
 * CartLineRow's viewType through the private columns extension. DetailRow builds the bold label
 * plus value text for the occupant and guest rows.
 */
package app.search.ui2

import booking.list.CartLineRow
import android.content.Context
import android.view.Gravity
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.components.AppTopBar
import com.seltalor.r1smobile.R
import com.seltalor.r1smobile.model.OfflinePayment
import com.seltalor.r1smobile.utilities.dates.formatMonthLargeDay
import com.seltalor.r1smobile.utilities.dates.formatYear
import com.seltalor.r1smobile.utilities.dates.getColorFromAttr
import com.seltalor.r1smobile.utilities.titleCased

/**
 * Offline payment details: reservation summary, offline code,
 * occupant and guest rows and the purchase amount lines.
 */
@Composable
fun OfflinePaymentScreen(
    payment: OfflinePayment,
    onBack: () -> Unit,
    onEditPayment: (OfflinePayment) -> Unit,
    checkInternetConnection: (Context) -> Boolean,
) {
    val scrollState = rememberScrollState()
    val t = ThemeTokens.colors()
    val context = LocalContext.current

    // Both colours are resolved from theme attributes through the current context; buttonBorder
    // colours the divider under the top bar and buttonTint is the content colour of the bottom
    // button.
    val buttonBorder = Color(getColorFromAttr(context, R.attr.btn_default))
    val buttonTint = Color(getColorFromAttr(context, R.attr.btn_text_color))

    // Drives the warning banner shown above the payment details.
    var showState by remember { mutableStateOf(false) }
    // Keyed on payment, so the connectivity check runs after the first composition and again
    // whenever a different payment is passed in. Until it finishes, showState stays false and the
    // banner is hidden.
    LaunchedEffect(payment) {
        showState = !checkInternetConnection(context)
    }

    val titleFacility = payment.facilityName.titleCased()
    // A null campsite becomes an empty string, so titleHeader then ends with the separator space
    // after the reservation label.
    val campsite = payment.campsiteName?.titleCased() ?: ""
    val titleHeader = stringResource(R.string.reservation) + " " + campsite
    val startStr = payment.checkInDate?.formatMonthLargeDay() ?: ""
    val endStr = payment.checkOutDate?.formatMonthLargeDay() ?: ""
    // Only the first space-separated token of each formatted date is compared. When both dates are
    // null, both tokens are "" and count as equal.
    val startDay = startStr.split(" ")[0]
    val endDay = endStr.split(" ")[0]
    // Same month: the month is written only once in the date range.
    val titleDate = if (startDay == endDay) {
        // getOrElse keeps a formatted end date that has no space from throwing. For start "X 3"
        // and end "X 7", day is "7" and the title becomes "X 3 - 7, " plus the check-out year.
        // With both dates null, the title is " - , ".
        val day = endStr.split(" ").getOrElse(1) { "" }
        "$startStr - $day, ${payment.checkOutDate?.formatYear() ?: ""}"
    } else {
        "$startStr - $endStr, ${payment.checkOutDate?.formatYear() ?: ""}"
    }

    // Recomputed only when payment changes; the context captured at that time is the one passed to
    // getAmountItems.
    val amountItems = remember(payment) { payment.getAmountItems(context) }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(t.defaultBackground),
    ) {
        AppTopBar(
            title = stringResource(R.string.offline_payment_title),
            centerTitle = true,
            onBackClick = onBack,
            showDivider = true,
        )
        // Drawn in the theme's default button colour, directly under the top bar and above the
        // banner.
        HorizontalDivider(thickness = 1.dp, color = buttonBorder)

        // Shown only after the LaunchedEffect has run and the connectivity callback has returned
        // false.
        if (showState) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(Color(0xFFFDECEA))
                    .padding(horizontal = 16.dp, vertical = 4.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Icon(
                    painter = painterResource(R.drawable.ic_check_circle),
                    contentDescription = null,
                    modifier = Modifier.size(16.dp),
                    tint = Color(0xFFD32F2F),
                )
                Spacer(Modifier.width(4.dp))
                Text(text = stringResource(R.string.reservation_view_status_online), color = t.text01, fontSize = 14.sp)
            }
        }

        // weight(1f) gives the scrolling body all the height left after the top bar, banner and
        // button, so the button stays below the scroll area instead of scrolling with it.
        Box(modifier = Modifier.weight(1f).fillMaxWidth()) {
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .verticalScroll(scrollState)
                    .padding(bottom = 8.dp),
            ) {
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(t.cardBackground)
                        .padding(horizontal = 24.dp, vertical = 24.dp),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        Icon(
                            painter = painterResource(R.drawable.ic_watermark_whiteout),
                            contentDescription = null,
                            modifier = Modifier.size(24.dp),
                            tint = Color(0xFFD32F2F),
                        )
                        Spacer(Modifier.width(8.dp))
                        Text(
                            text = stringResource(R.string.reservation_status_offlineView),
                            color = t.text01,
                            fontSize = 16.sp,
                            fontWeight = FontWeight.SemiBold,
                        )
                    }
                    Spacer(Modifier.height(12.dp))
                    Text(
                        text = stringResource(R.string.reservation_offline),
                        color = t.text01,
                        fontSize = 14.sp,
                        textAlign = TextAlign.Center,
                        lineHeight = 16.sp,
                    )
                }

                Spacer(Modifier.height(24.dp))

                Column(modifier = Modifier.fillMaxWidth().padding(horizontal = 8.dp)) {
                    Text(text = titleFacility, color = t.text01, fontSize = 16.sp, fontWeight = FontWeight.SemiBold)
                    Text(text = titleHeader, modifier = Modifier.padding(top = 4.dp), color = t.text01, fontSize = 14.sp)
                }

                Spacer(Modifier.height(24.dp))

                // Offline code row: bold label followed by the code.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(t.cardBackground)
                        .height(50.dp)
                        .padding(horizontal = 8.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // stringResource is read inside the builder; this works because
                    // buildAnnotatedString runs inline in the composable body.
                    val offlineCodeAnnotated = buildAnnotatedString {
                        withStyle(SpanStyle(fontWeight = FontWeight.Bold)) {
                            append(stringResource(R.string.Reservations_offline_code))
                        }
                        append(" ${payment.offlineCode}")
                    }
                    Text(text = offlineCodeAnnotated, color = t.text01, fontSize = 12.sp)
                }

                Text(
                    text = titleDate,
                    modifier = Modifier.padding(horizontal = 8.dp).padding(top = 16.dp),
                    color = t.text01,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.SemiBold,
                )

                // The value starts with a space because DetailRow appends it directly after the
                // bold label with no separator of its own.
                DetailRow(
                    label = stringResource(R.string.reservation_suggestion_name),
                    value = " ${payment.occupantInfo?.fullName ?: ""}",
                    modifier = Modifier.padding(horizontal = 8.dp).padding(top = 16.dp),
                )
                DetailRow(
                    label = stringResource(R.string.reservations_guests),
                    value = "${payment.guests} ",
                    modifier = Modifier.padding(horizontal = 8.dp).padding(top = 4.dp),
                )

                Spacer(Modifier.height(24.dp))
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(t.cardBackground)
                        .padding(4.dp),
                    contentAlignment = Alignment.Center,
                ) {
                    Text(
                        text = stringResource(R.string.reservations_your_purchase_details).uppercase(),
                        color = t.text01,
                        fontSize = 12.sp,
                        fontWeight = FontWeight.SemiBold,
                        textAlign = TextAlign.Center,
                    )
                }
                Spacer(Modifier.height(24.dp))

                // An item with two or more columns is shown side by side with
                // the following item; any other item takes a full line.
                run {
                    // The index advances by two when a pair is drawn and by one otherwise, so each
                    // item is drawn exactly once. For items with viewType 2, 1, 1, the first two
                    // form one row and the third takes a full line.
                    var i = 0
                    while (i < amountItems.size) {
                        val item = amountItems[i]
                        // A multi-column item that is the last in the list has no partner, so it
                        // falls through to the full-line branch.
                        if (item.columns >= 2 && i + 1 < amountItems.size) {
                            val next = amountItems[i + 1]
                            // Boldness is taken from the label item alone and applied to both
                            // texts in the row, whatever tags the value item carries.
                            val isBold = item.text.orEmpty().contains("<b>")
                            // Only the literal "<b>" and "</b>" tags are removed; any other markup
                            // in the text is shown as is.
                            val labelA = item.text.orEmpty().replace("<b>", "").replace("</b>", "")
                            val valueB = next.text.orEmpty().replace("<b>", "").replace("</b>", "")
                            Row(
                                modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp),
                                horizontalArrangement = Arrangement.SpaceBetween,
                            ) {
                                // The 2:1 weights give the label two thirds of the row width and
                                // the end-aligned value one third.
                                Text(text = labelA, modifier = Modifier.weight(2f), color = t.text01, fontSize = 14.sp, fontWeight = if (isBold) FontWeight.Bold else FontWeight.Normal)
                                Text(text = valueB, modifier = Modifier.weight(1f), color = t.text01, fontSize = 14.sp, fontWeight = if (isBold) FontWeight.Bold else FontWeight.Normal, textAlign = TextAlign.End)
                            }
                            i += 2
                        } else {
                            val isBold = item.text.orEmpty().contains("<b>")
                            val labelA = item.text.orEmpty().replace("<b>", "").replace("</b>", "")
                            // Only END and RIGHT gravity give end alignment; every other value,
                            // including centre, is drawn start-aligned.
                            val align = if (item.gravity == Gravity.END || item.gravity == Gravity.RIGHT) TextAlign.End else TextAlign.Start
                            Text(text = labelA, modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp), color = t.text01, fontSize = 14.sp, fontWeight = if (isBold) FontWeight.Bold else FontWeight.Normal, textAlign = align)
                            i += 1
                        }
                    }
                }
                Spacer(Modifier.height(16.dp))
            }
        }

        // The button and its divider appear only when the payment carries an offline payment
        // response. A click passes the same payment object back to the caller.
        if (payment.offlinePaymentResponse != null) {
            HorizontalDivider(thickness = 1.dp, color = t.border)
            Button(
                onClick = { onEditPayment(payment) },
                modifier = Modifier.fillMaxWidth().padding(10.dp),
                shape = RoundedCornerShape(5),
                colors = ButtonDefaults.buttonColors(contentColor = buttonTint),
            ) {
                Text(text = stringResource(R.string.Reservations_occupant_name))
            }
        }
    }
}

/**
 * The label is drawn bold and the value is appended right after it in normal weight, so callers
 * supply any spacing inside the value.
 */
@Composable
fun DetailRow(label: String, value: String, modifier: Modifier) {
    Text(
        text = buildAnnotatedString {
            withStyle(SpanStyle(fontWeight = FontWeight.Bold)) {
                append(label)
            }
            append(value)
        },
        modifier = modifier,
        color = ThemeTokens.colors().text01,
        fontSize = 12.sp,
    )
}

/** A row's column count: a two-column row (viewType 2) is a label paired with the next row's value. */
private val CartLineRow.columns: Int get() = viewType
