/*
 * Renders the pass application detail screen in Compose from one ReservationPassDetailViewModel.
 * The layout has an app bar, a scrolling body and, when the pending payment carries an offline
 * payment response, a checkout button pinned below the body. The body stacks a header with the
 * facility name and pass type, a ledger-payment banner, then either a view-pass button or a
 * vaccination warning depending on the facility id, then labelled rows and HTML need-to-know text.
 * Back, view-pass, edit-payment and connection checks all go out through the callbacks. The only
 * state the screen keeps itself is the banner flag, which an effect sets whenever the pending
 * payment changes.
 */
package app.search.ui2

import android.widget.ImageView
import android.widget.TextView
import androidx.compose.foundation.background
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
import androidx.compose.material3.TextButton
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
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.text.HtmlCompat
import com.seltalor.r1smobile.R
import com.seltalor.r1smobile.utilities.dates.getColorFromAttr
import app.reservation2.ReservationPassDetailViewModel
import app.theme.ThemeProvider

/**
 * Draws the label in bold and the value in normal weight as one Text, with nothing between them,
 * so callers start the value with a space; label "X" and value " 12" read as "X 12", with only "X"
 * bold.
 */
@Composable
fun LabeledValueRow(
    label: String,
    value: String,
    modifier: Modifier,
) {
    Text(
        text = buildAnnotatedString {
            withStyle(SpanStyle(fontWeight = FontWeight.Bold)) {
                append(label)
            }
            append(value)
        },
        modifier = modifier,
        color = ThemeProvider.colors.primaryText,
        fontSize = 12.sp,
    )
}

@Composable
fun PassDetailContent(
    detail: ReservationPassDetailViewModel,
    onBack: () -> Unit,
    onViewPass: ViewPassAction,
    onEditPayment: (ReservationPassDetailViewModel) -> Unit,
    checkInternetConnection: (ReservationPassDetailViewModel) -> Unit,
) {
    val scrollState = rememberScrollState()
    val bgColor = ThemeProvider.colors.background
    // Decides whether the red pending-ledger banner shows. It starts false, so the first frame has
    // no banner until the effect below has run.
    var viewLedgerPass by remember { mutableStateOf(false) }
    val context = LocalContext.current
    // Theme colors are read through the Android context from Material attributes and wrapped in
    // Compose Color; onPrimaryFixed draws the dividers, and onPrimary colors the view-pass text
    // and the checkout button content.
    val onPrimaryFixed = Color(context.getColorFromAttr(com.google.android.material.R.attr.colorOnPrimaryFixed))
    val onPrimary = Color(context.getColorFromAttr(com.google.android.material.R.attr.colorOnPrimary))
    // Keyed on pendingPayment, so it runs on first composition and again only when that value
    // changes; each run updates the banner flag and hands the current detail to
    // checkInternetConnection.
    LaunchedEffect(detail.pendingPayment) {
        viewLedgerPass = detail.pendingPayment != null
        checkInternetConnection(detail)
    }
    // Recomputed on every recomposition. The pinned checkout button needs both a pending payment
    // and its offline response, while the banner needs only the payment.
    val hasOfflinePaymentResponse = detail.pendingPayment?.offlinePaymentResponse != null
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(bgColor),
    ) {
        R1SAppBar(
            canGoBack = true,
            onClickBackButton = onBack,
            withShadow = true,
            toolbarTitle = stringResource(R.string.pass_application_detail),
        )
        // weight(1f) gives the scrolling area all the height that the app bar and the optional
        // checkout button leave, which keeps that button fixed at the bottom instead of scrolling
        // with the content.
        Box(
            modifier = Modifier
                .weight(1f)
                .fillMaxWidth(),
        ) {
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .verticalScroll(scrollState)
                    .padding(bottom = 8.dp),
            ) {
                // Fixed 175dp header whose children are stacked in order: image view, optional
                // overlay, then centered titles, so the titles draw on top.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(175.dp),
                ) {
                    // The factory builds the ImageView once, with center-crop scaling and the pass
                    // name as its accessibility description; no update block is given.
                    AndroidView(
                        factory = { viewContext ->
                            ImageView(viewContext).apply {
                                scaleType = ImageView.ScaleType.CENTER_CROP
                                contentDescription = detail.passName
                            }
                        },
                        modifier = Modifier.fillMaxSize(),
                    )
                    // Darken the header image for every facility except this one
                    if (detail.facilityId != "7005cd6e-8386-458e-b4b1-8b382bf70889") {
                        // Translucent black with alpha 0x90, which is 144 of 255 or about 56%,
                        // drawn over the image beneath the white titles.
                        Box(
                            modifier = Modifier
                                .fillMaxSize()
                                .background(Color(0x90000000)),
                        )
                    }
                    Column(
                        modifier = Modifier.align(Alignment.Center),
                        horizontalAlignment = Alignment.CenterHorizontally,
                    ) {
                        // Each title line is skipped when its text is null or empty, so the header
                        // shows two, one or no lines.
                        if (!detail.facilityName.isNullOrEmpty()) {
                            Text(
                                text = detail.facilityName,
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(horizontal = 16.dp),
                                color = Color.White,
                                fontSize = 16.sp,
                                fontWeight = FontWeight.Medium,
                                textAlign = TextAlign.Center,
                            )
                        }
                        if (!detail.passType.isNullOrEmpty()) {
                            Text(
                                text = detail.passType,
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(horizontal = 16.dp, vertical = 4.dp),
                                color = Color.White,
                                fontSize = 14.sp,
                                fontWeight = FontWeight.Medium,
                                textAlign = TextAlign.Center,
                            )
                        }
                    }
                }
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(8.dp),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    if (viewLedgerPass) {
                        Text(
                            text = stringResource(R.string.pending_ledger_payment),
                            modifier = Modifier
                                .fillMaxWidth()
                                .background(Color(0xFFD32F2F))
                                .padding(horizontal = 16.dp, vertical = 4.dp),
                            color = Color.White,
                            fontSize = 14.sp,
                        )
                    }
                    // This facility check and the one below are exact opposites, so that one
                    // facility gets the vaccination warning and every other facility gets at most
                    // the view-pass button.
                    if (detail.facilityId != "7005cd6e-8386-458e-b4b1-8b382bf70889") {
                        // The button appears only for a non-null, non-blank offline download URL,
                        // and tapping it hands the whole detail to onViewPass.
                        detail.offlineDownloadUrl?.let {
                            if (it.isNotBlank()) {
                                TextButton(
                                    onClick = {
                                        onViewPass(detail)
                                    },
                                ) {
                                    Text(
                                        text = detail.viewPassButtonText,
                                        color = onPrimary,
                                        style = TextStyle(fontSize = 12.sp, fontWeight = FontWeight.Bold),
                                    )
                                }
                            }
                        }
                    }

                    if (detail.facilityId == "7005cd6e-8386-458e-b4b1-8b382bf70889") {
                        Row(
                            modifier = Modifier.padding(8.dp),
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            Icon(
                                painter = painterResource(id = R.drawable.ic_ios_vaccine),
                                contentDescription = null,
                                modifier = Modifier.size(24.dp),
                                tint = Color(0xFFE65100),
                            )
                            Spacer(modifier = Modifier.width(8.dp))
                            Text(
                                text = stringResource(R.string.viaccination_warning),
                                modifier = Modifier,
                                color = ThemeProvider.colors.primaryText,
                                fontSize = 12.sp,
                                fontWeight = FontWeight.SemiBold,
                            )
                        }
                    }
                }
                HorizontalDivider(
                    color = onPrimaryFixed,
                    thickness = 1.dp,
                )
                // Checkout prompt on the warning color, shown whenever any payment is pending.
                if (detail.pendingPayment != null) {
                    Text(
                        text = stringResource(R.string.click_the_button_below_to_checkout),
                        modifier = Modifier
                            .fillMaxWidth()
                            .background(ThemeProvider.colors.warning)
                            .padding(8.dp),
                        color = ThemeProvider.colors.primaryText,
                        fontSize = 14.sp,
                    )
                }
                Text(
                    text = stringResource(R.string.pass_application_detail),
                    modifier = Modifier
                        .padding(start = 16.dp, top = 24.dp),
                    color = ThemeProvider.colors.primaryText,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Medium,
                )
                // Each value falls back to an empty string when null, and the leading space
                // separates it from the bold label, so a null value leaves only the label and a
                // space.
                LabeledValueRow(stringResource(R.string.name), " " + (detail.passNumber ?: ""), Modifier.padding(start = 16.dp, top = 16.dp))
                LabeledValueRow(stringResource(R.string.email), " " + (detail.validFrom ?: ""), Modifier.padding(start = 16.dp, top = 2.dp))
                LabeledValueRow(stringResource(R.string.phone), " " + (detail.validTo ?: ""), Modifier.padding(start = 16.dp, top = 2.dp))
                // equals with ignoreCase hides this row for a pass named "annual" in any letter
                // case, such as "ANNUAL"; a null passName compares unequal, so the row is shown.
                if (!detail.passName.equals("annual", ignoreCase = true)) {
                    LabeledValueRow(stringResource(R.string.start_end_date), " " + (detail.email ?: ""), Modifier.padding(start = 16.dp, top = 2.dp))
                }
                LabeledValueRow(stringResource(R.string.application_of_number), " " + (detail.reservationNumber ?: ""), Modifier.padding(start = 16.dp, top = 2.dp))
                // The whole important-information section, divider included, is left out when
                // needToKnow is null, empty or only whitespace.
                if (!detail.needToKnow.isNullOrBlank()) {
                    Spacer(modifier = Modifier.height(24.dp))
                    HorizontalDivider(
                        color = onPrimaryFixed,
                        thickness = 1.dp,
                    )
                    Text(
                        text = stringResource(R.string.important_information),
                        modifier = Modifier
                            .padding(start = 16.dp, top = 24.dp),
                        color = ThemeProvider.colors.primaryText,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Medium,
                    )
                    // Parsing runs inside remember keyed on the HTML string, so recompositions
                    // reuse the Spanned result until needToKnow itself changes.
                    val spanned = remember(detail.needToKnow) {
                        HtmlCompat.fromHtml(detail.needToKnow, HtmlCompat.FROM_HTML_MODE_LEGACY)
                    }
                    // A TextView is used because it can display the Spanned result of HtmlCompat
                    // directly. Its text is set again whenever the parsed result changes.
                    AndroidView(
                        factory = { viewContext ->
                            TextView(viewContext).apply {
                                text = spanned
                            }
                        },
                        update = { textView ->
                            textView.text = spanned
                        },
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 16.dp, vertical = 16.dp),
                    )
                }
                // Ends the scrolling content with 80dp of empty space below the last section.
                Spacer(modifier = Modifier.height(80.dp))
            }
        }
        // The divider and checkout button sit outside the scrolling Box, so they stay visible
        // below it; tapping passes the whole detail to onEditPayment.
        if (hasOfflinePaymentResponse) {
            HorizontalDivider(
                color = ThemeProvider.colors.divider,
                thickness = 1.dp,
            )
            // RoundedCornerShape given an Int takes a percent of the button's size, so the corners
            // are rounded by 5%.
            Button(
                onClick = { onEditPayment(detail) },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(10.dp),
                enabled = true,
                shape = RoundedCornerShape(5),
                colors = ButtonDefaults.buttonColors(
                    contentColor = onPrimary,
                ),
            ) {
                // The label sets white itself, and that takes precedence over the onPrimary
                // content color given to the button.
                Text(
                    text = stringResource(R.string.checkout),
                    modifier = Modifier,
                    color = Color.White,
                    style = TextStyle(fontSize = 14.sp, fontWeight = FontWeight.Bold),
                )
            }
        }
    }
}
