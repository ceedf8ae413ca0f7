/*
 * Shows the details of one reservation in Jetpack Compose. ReservationRoute collects the view
 * model's state, asks the view model to load the reservation each time the screen resumes, and
 * passes the state to ReservationDetails. ReservationDetails draws the screen in three parts: a
 * header bar, a pull-to-refresh scrolling body, and a download button pinned at the bottom. The
 * body shows either a spinner or the reservation's content, depending on the loading flag. Each
 * action button hands the whole current uiState to one of the caller's callbacks, so the callbacks
 * decide what to do with the reservation.
 */
package app.search.ui2

import sequences.ActionInvoker
import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Share
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.VerticalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.remember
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
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LifecycleEventEffect
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.seltalor.r1smobile.R
import com.seltalor.r1smobile.model.canceledReservationStatus
import com.seltalor.r1smobile.utilities.dates.formatMonthDayYear
import com.seltalor.r1smobile.utilities.dates.getColorFromAttr
import app.lorrovio.detail.PermitShareAction
import app.lorrovio.detail.ReservationLorroVioDetailUiState
import app.lorrovio.detail.ReservationLorroVioDetailViewModel
import app.lorrovio.detail.LorroVioActions
import theme.LocalAppColors

/**
 * Connects the view model to the stateless ReservationDetails. The id is captured by both the
 * resume-time load and the refresh lambda, so both always act on the same reservation.
 */
@Composable
fun ReservationRoute(
    id: String,
    viewModel: ReservationLorroVioDetailViewModel,
    actionInvoker: ActionInvoker,
    lorroVioActions: LorroVioActions,
    permitShareAction: PermitShareAction,
    downloadActions: LorroVioActions,
    downloadShareAction: PermitShareAction
) {
    // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED, so state
    // emitted in the background is picked up when the screen becomes visible again.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()

    // ON_RESUME fires on the first show and again on every return from the background or from
    // another screen, so the reservation is reloaded each of those times, not only once.
    LifecycleEventEffect(Lifecycle.Event.ON_RESUME) {
        viewModel.loadReservation(id)
    }
    // The refresh call is passed as shareAction because ReservationDetails uses that parameter as
    // the pull-to-refresh callback. The share icon in the header uses downloadShareAction instead.
    ReservationDetails(
        uiState = uiState,
        actionInvoker,
        shareAction = { viewModel.refreshReservation(id) },
        lorroVioActions = lorroVioActions,
        permitShareAction = permitShareAction,
        downloadActions = downloadActions,
        downloadShareAction = downloadShareAction
    )
}

/**
 * Stateless layout driven entirely by uiState. The Column puts the header first, then a weighted
 * Box that takes all leftover height and holds the scrolling content, and finally the bottom
 * button. Because only the middle part scrolls, the header and the button stay in place.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun ReservationDetails(
    uiState: ReservationLorroVioDetailUiState,
    actionInvoker: ActionInvoker,
    shareAction: () -> Unit,
    lorroVioActions: LorroVioActions,
    permitShareAction: PermitShareAction,
    downloadActions: LorroVioActions,
    downloadShareAction: PermitShareAction
) {

    val subtitle = uiState.subtitle
    val isLoading = uiState.isLoading
    val reservation = uiState.orderReservation
    // The refreshing flag comes from uiState.isRefreshing, and shareAction runs when the user
    // pulls down far enough. The resulting state drives the pullRefresh modifier below.
    val pullRefreshState = rememberPullRefreshState(uiState.isRefreshing, shareAction)
    val scrollState = rememberScrollState()
    val background = appColors().background
    val context = LocalContext.current

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(background)
    ) {
        CardComposable(
            title = stringResource(R.string.details),
            showNavigationIcon = true,
            actionInvoker = actionInvoker,
            showActions = true,
            content = {
                IconButton(onClick = { downloadShareAction(uiState) }) {
                    Icon(imageVector = Icons.Filled.Share, contentDescription = null)
                }
            }
        )
        // weight(1f) gives this Box whatever height the header and the optional bottom button
        // leave over. Without it, the scrolling column would take unbounded height and push the
        // button off screen.
        Box(
            modifier = Modifier
                .weight(1f)
                .fillMaxWidth()
        ) {
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .pullRefresh(pullRefreshState)
            ) {
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .verticalScroll(scrollState)
                        .padding(bottom = 8.dp)
                ) {
                    // While loading, a 200dp-tall centred spinner replaces all of the reservation
                    // content below.
                    if (!isLoading) {
                        // Both colours are read from theme attributes through the Android Context
                        // on every recomposition, then wrapped as Compose Colors for the dividers
                        // and the button text.
                        val colorAccent = Color(getColorFromAttr(context, R.attr.colorAccent))
                        val grayStatus = Color(getColorFromAttr(context, R.attr.colorHint))
                        // The safe call makes the comparison false when the reservation is null.
                        // Inside the branch, reservation is known to be non-null, so canceledDate
                        // is read without a safe call on reservation.
                        if (reservation?.status == canceledReservationStatus) {
                            // The red banner appears only if the reservation is cancelled and it
                            // also has a cancel date. A cancelled reservation with a null date
                            // shows no banner.
                            reservation.canceledDate?.let { canceledDate ->
                                Box(
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .background(Color(0xFFD32F2F))
                                        .padding(horizontal = 16.dp, vertical = 8.dp)
                                ) {
                                    Text(
                                        text = stringResource(
                                            R.string.reservations_canceled_on,
                                            canceledDate.formatMonthDayYear()
                                        ),
                                        color = Color.White,
                                        fontSize = 14.sp
                                    )
                                }
                            }
                        }
                        Box(
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(175.dp)
                        ) {
                            val imageUrl = uiState.imageUrl
                            // The factory lambda is remembered per imageUrl, so recomposing with
                            // the same URL reuses the same lambda.
                            val factory = remember(imageUrl) {
                                { viewContext: Context -> createPermitImageView(viewContext, imageUrl) }
                            }
                            // AndroidView calls its factory only once per composition slot. Keying
                            // on imageUrl throws away the old view and builds a new one when the
                            // URL changes, instead of keeping a view made for the previous URL.
                            key(imageUrl) {
                                AndroidView(factory = factory, modifier = Modifier.fillMaxSize())
                            }
                        }
                        HorizontalDivider(thickness = 1.dp, color = colorAccent)
                        Column(modifier = Modifier.background(appColors().surface)) {
                            Row(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .height(IntrinsicSize.Min),
                                horizontalArrangement = Arrangement.SpaceEvenly
                            ) {
                                // The three equally weighted buttons split the row into thirds.
                                // Each passes the full uiState to its own callback:
                                // lorroVioActions, permitShareAction and downloadActions.
                                TextButton(
                                    onClick = { lorroVioActions(uiState) },
                                    modifier = Modifier
                                        .weight(1f)
                                        .fillMaxHeight(),
                                    contentPadding = PaddingValues(2.dp)
                                ) {
                                    Text(text = stringResource(R.string.view_permit), color = grayStatus)
                                }
                                VerticalDivider(
                                    modifier = Modifier.fillMaxHeight(),
                                    thickness = 1.dp,
                                    color = colorAccent
                                )
                                TextButton(
                                    onClick = { permitShareAction(uiState) },
                                    modifier = Modifier
                                        .weight(1f)
                                        .fillMaxHeight(),
                                    contentPadding = PaddingValues(2.dp)
                                ) {
                                    Text(text = stringResource(R.string.share_permit), color = grayStatus)
                                }
                                VerticalDivider(
                                    modifier = Modifier.fillMaxHeight(),
                                    thickness = 1.dp,
                                    color = colorAccent
                                )
                                TextButton(
                                    onClick = { downloadActions(uiState) },
                                    modifier = Modifier
                                        .weight(1f)
                                        .fillMaxHeight(),
                                    contentPadding = PaddingValues(2.dp)
                                ) {
                                    Text(text = stringResource(R.string.print_permit), color = grayStatus)
                                }
                            }
                            HorizontalDivider(thickness = 1.dp, color = colorAccent)
                            Column(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(horizontal = 12.dp)
                                    .padding(top = 16.dp)
                            ) {
                                Text(
                                    text = uiState.title,
                                    color = appColors().textPrimary,
                                    fontSize = 16.sp,
                                    fontWeight = FontWeight.SemiBold
                                )
                                // When the subtitle is empty, the second Text is skipped, so its
                                // 2dp top padding adds no space either.
                                if (subtitle.isNotEmpty()) {
                                    Text(
                                        text = subtitle,
                                        modifier = Modifier.padding(top = 2.dp),
                                        color = appColors().textPrimary,
                                        fontSize = 14.sp
                                    )
                                }
                            }
                            // The first padding is an outer margin outside the light-blue
                            // background. The second is inner spacing between the background's
                            // edge and the icon and text.
                            Row(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(12.dp)
                                    .background(Color(0xFFE3F2FD))
                                    .padding(12.dp),
                                verticalAlignment = Alignment.Top
                            ) {
                                Icon(
                                    painter = painterResource(R.drawable.card_active),
                                    contentDescription = null,
                                    modifier = Modifier.size(16.dp),
                                    tint = Color.Black
                                )
                                Spacer(modifier = Modifier.width(4.dp))
                                Text(
                                    text = stringResource(R.string.reservation_active),
                                    color = appColors().textPrimary,
                                    fontSize = 14.sp
                                )
                            }
                            // The bold label is a literal English string, not a resource, so it is
                            // not localised like the other labels.
                            val reservationNumber = buildAnnotatedString {
                                withStyle(style = SpanStyle(fontWeight = FontWeight.Bold)) {
                                    append("Reservation Number: ")
                                }
                                // A null reservation or a null number still renders the hash sign.
                                // For example, a null reservation shows "Reservation Number: #".
                                append("#" + (reservation?.reservationNumber ?: ""))
                            }
                            Box(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .background(appColors().cardBackground)
                                    .padding(12.dp)
                            ) {
                                Text(
                                    text = reservationNumber,
                                    color = appColors().textPrimary,
                                    fontSize = 14.sp
                                )
                            }
                            Text(
                                text = stringResource(R.string.permit_details),
                                modifier = Modifier
                                    .padding(horizontal = 12.dp)
                                    .padding(top = 16.dp),
                                color = appColors().textPrimary,
                                fontSize = 14.sp,
                                fontWeight = FontWeight.SemiBold
                            )
                            Row(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(horizontal = 12.dp, vertical = 2.dp)
                            ) {
                                // The leading space separates the bold label from the value once
                                // InfoRow joins them. For example, a start date of "5/1/2024"
                                // becomes " 5/1/2024" after the label.
                                val dates = " " + uiState.startDate
                                InfoRow(
                                    stringResource(R.string.reservations_start_date_label),
                                    dates,
                                    Modifier.weight(1f)
                                )

                                val endDates = " " + uiState.validThrough
                                // This InfoRow has no weight, so it takes only the width it needs
                                // at the end of the row. The weighted start-date cell gets the
                                // rest of the width.
                                InfoRow(stringResource(R.string.reservations_valid_through_label), endDates)
                            }
                            Box(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(top = 16.dp, bottom = 8.dp),
                                contentAlignment = Alignment.Center
                            ) {
                                Text(
                                    text = stringResource(R.string.payment_summary).uppercase(),
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .background(appColors().cardBackground)
                                        .padding(4.dp),
                                    color = appColors().textPrimary,
                                    fontSize = 12.sp,
                                    textAlign = TextAlign.Center
                                )
                            }

                            // Entries come in label/value pairs; a "<b>" tag in the label marks a bold row
                            for (i in 0 until uiState.paymentSummary.size - 1 step 2) {
                                // The range ends at size - 1, so a trailing unpaired entry is
                                // skipped. With 5 entries, i takes 0 and 2, and entry 4 is never
                                // shown. An empty list or a single entry gives an empty range.
                                val fees = uiState.paymentSummary[i]
                                val fees1 = uiState.paymentSummary[i + 1]
                                // The bold flag is read only from the label entry, but it is
                                // applied to both the label and its value.
                                val value1 = fees.text.orEmpty().contains("<b>")
                                // Only the exact "<b>" and "</b>" substrings are removed; any
                                // other markup in the text is shown as is. A null text becomes an
                                // empty string, so the row still renders.
                                val value = fees.text.orEmpty().replace("<b>", "").replace("</b>", "")
                                val value2 = fees1.text.orEmpty().replace("<b>", "").replace("</b>", "")

                                Row(
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .padding(horizontal = 12.dp),
                                    horizontalArrangement = Arrangement.SpaceBetween
                                ) {
                                    // These Texts read colours from LocalAppColors.current, while
                                    // the rest of the screen calls appColors().
                                    Text(
                                        text = value,
                                        color = LocalAppColors.current.textPrimary,
                                        fontSize = 14.sp,
                                        fontWeight = if (value1) FontWeight.Bold else FontWeight.Normal
                                    )
                                    Text(
                                        text = value2,
                                        color = LocalAppColors.current.textPrimary,
                                        fontSize = 14.sp,
                                        fontWeight = if (value1) FontWeight.Bold else FontWeight.Normal
                                    )
                                }
                            }
                            Spacer(modifier = Modifier.height(16.dp))
                        }
                    } else {
                        Box(
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(200.dp),
                            contentAlignment = Alignment.Center
                        ) {
                            CircularProgressIndicator(color = appColors().primary)
                        }
                    }
                }
            }
        }

        // The bottom button sits outside the scrolling area and is hidden while loading. It calls
        // the same downloadActions callback as the print button in the action row.
        if (!isLoading) {
            HorizontalDivider(thickness = 1.dp, color = LocalAppColors.current.divider)
            Button(
                onClick = { downloadActions(uiState) },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(10.dp)
                    .height(50.dp),
                shape = RoundedCornerShape(5),
                colors = ButtonDefaults.buttonColors(containerColor = LocalAppColors.current.primary),
                content = {
                    Text(stringResource(R.string.download_tree_permit))
                }
            )
        }
    }
}

/**
 * Draws a bold label followed by a plain value as one annotated Text, using the secondary text
 * colour at 12sp. The value is appended exactly as given, so any spacing between label and value
 * must come from the caller. The modifier lets the caller give this cell a weight inside a Row.
 */
@Composable
private fun InfoRow(label: String, value: String, modifier: Modifier = Modifier) {
    val annotated = buildAnnotatedString {
        withStyle(
            style = SpanStyle(
                fontWeight = FontWeight.Bold
            )
        ) { append(label) }


        append(value)
    }
    Text(text = annotated, modifier = modifier, color = LocalAppColors.current.textSecondary, fontSize = 12.sp)
}
