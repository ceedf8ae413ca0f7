/*
 * Renders the detail screen for a pass. MyObcScreen collects the view model's state and treats
 * PassDetailLoading as the pull-to-refresh spinner and PassDetailLoaded as a PassDetail. It hands
 * that detail to PassDetailContent, which lays out the code view, status, reservation, validity
 * dates and order summary. User actions go back as view-model calls, or through the callbacks
 * passed to TopBar and handleEvents. LabeledValue formats the validity rows, and
 * PassDetailContainer places its children with ContainerMeasurePolicy.
 */
package app.ui2

import com.seltalor.r1smobile.R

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
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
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
import app.components.TopBar
import app.compose2.AlertLevel
import app.layout.ContainerMeasurePolicy
import app.pass3.PassDetail
import app.passdetail.PassDetailLoaded
import app.passdetail.PassDetailLoading
import app.passdetail.PassDetailViewModel
import app.search.ui2.AppTheme
import app.theme.LocalAppColors
import app.theme.LocalTextSizes
import app.theme.Typography
import app.theme.defaultTextSizes
import java.util.Locale

/**
 * Renders a "Label: Value" pair where the label uses normal weight and the
 * value uses bold weight.
 *
 * @param label  The non-bold prefix label
 * @param value  The bold value text
 * @param modifier Passed to the root composable for external layout control.
 */
@Composable
fun LabeledValue(label: String, value: String, modifier: Modifier) {
    // The label and value are joined with no separator, so callers add any spacing; this file puts
    // a leading space in each value. When LocalTextSizes provides null, labelSize comes from
    // defaultTextSizes().
    Text(
        text = buildAnnotatedString {
            append(label)
            withStyle(style = SpanStyle(fontWeight = FontWeight.Bold)) {
                append(value)
            }
        },
        modifier = modifier,
        color = LocalAppColors.current.text,
        fontSize = (LocalTextSizes.current ?: defaultTextSizes()).labelSize.sp
    )
}

/**
 * The opt-in is needed for the experimental Material pull-refresh APIs used below.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun MyObcScreen(
    viewModel: PassDetailViewModel,
    onClick: () -> Unit,
    listener: (Int) -> Unit
) {
    // Each new value from the view model's state recomposes the screen through this delegated
    // property.
    val state by viewModel.state.collectAsState()
    // With Unit as its key, the effect starts once when the screen enters composition and is not
    // restarted on recomposition. Its coroutine is cancelled when the screen leaves composition.
    LaunchedEffect(Unit) {
        viewModel.handleEvents(onClick, listener)
    }
    // A state that is neither loading nor loaded leaves detail null. Then the scroll area stays
    // empty and the action bar is hidden.
    val isLoading = state is PassDetailLoading
    val detail = (state as? PassDetailLoaded)?.detail
    // The refreshing flag follows isLoading, so the spinner shows while the state is
    // PassDetailLoading. A pull gesture calls refresh().
    val pullRefreshState = rememberPullRefreshState(isLoading, { viewModel.refresh() })

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(LocalAppColors.current.background, RectangleShape)
    ) {
        TopBar(
            title = stringResource(R.string.myObcTitle),
            showBack = true,
            onBack = onClick
        )

        // weight(1f) gives this box all the height left after the top bar and the optional action
        // bar. The bar therefore stays at the bottom while the content scrolls.
        Box(modifier = Modifier.weight(1f).pullRefresh(pullRefreshState)) {
            Column(modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState())) {
                if (detail != null) {
                    PassDetailContent(detail, { viewModel.onPendingTransactionClick() })
                }
            }
            // The indicator is declared after the scroll column so it draws on top of the content,
            // centred at the top edge.
            PullRefreshIndicator(isLoading, pullRefreshState, Modifier.align(Alignment.TopCenter))
        }

        // Action bar shown only while the pass has pending work
        if (detail != null && (detail.hasPendingValidations || detail.hasPendingChanges)) {
            HorizontalDivider(thickness = 1.dp, color = LocalAppColors.current.divider)
            // Both buttons take weight(1f), so they split the row width equally after the 8dp
            // spacer.
            Row(modifier = Modifier.fillMaxWidth().padding(10.dp)) {
                // The accent colour serves as both fill and border, so the primary button shows no
                // separate outline colour.
                PrimaryButton(
                    text = stringResource(R.string.pendingTransactionPrimaryAction),
                    backgroundColor = LocalAppColors.current.accent,
                    borderColor = LocalAppColors.current.accent,
                    onClick = { viewModel.onPrimaryActionClick() },
                    modifier = Modifier.weight(1f)
                )
                Spacer(Modifier.width(8.dp))
                SecondaryButton(
                    text = stringResource(R.string.pendingTransactionSecondaryAction),
                    onClick = { viewModel.onSecondaryActionClick() },
                    modifier = Modifier.weight(1f)
                )
            }
        }
    }
}

/**
 * Measuring and placing every child is left to ContainerMeasurePolicy. The modifier has no
 * default, so callers must pass one.
 */
@Composable
fun PassDetailContainer(
    modifier: Modifier,
    content: @Composable () -> Unit
) {
    Layout(
        content = content,
        modifier = modifier,
        measurePolicy = ContainerMeasurePolicy
    )
}

/**
 * Only the header sits in its own Column. Everything after it is emitted straight into the
 * caller's layout, which is the scrolling Column in MyObcScreen.
 */
@Composable
fun PassDetailContent(
    detail: PassDetail,
    onPendingTransactionClick: () -> Unit
) {

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(AppTheme.get().background, RectangleShape),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        HorizontalDivider(
            modifier = Modifier.padding(horizontal = 16.dp),
            thickness = 1.dp,
            color = AppTheme.get().divider
        )

        // The factory runs once when the view is created, and no update block is given. The view
        // keeps the code built from the detail present at that moment.
        AndroidView(
            factory = { context -> detail.createCodeView(context) },
            modifier = Modifier.width(160.dp).height(120.dp).padding(top = 16.dp)
        )

        Text(
            text = stringResource(R.string.passTitle),
            modifier = Modifier.padding(top = 16.dp),
            color = AppTheme.get().text,
            style = Typography.emphasis
        )

        Text(
            text = detail.subtitle,
            modifier = Modifier.padding(top = 4.dp, bottom = 8.dp),
            color = AppTheme.get().text,
            style = Typography.caption
        )
    }

    Text(
        text = detail.description,
        modifier = Modifier.padding(start = 16.dp, top = 16.dp),
        color = AppTheme.get().text,
        style = Typography.headline
    )

    // Invalidation takes priority. When a pass is both invalidated and has pending validations,
    // only the invalidation title and banner appear.
    if (detail.isInvalidated) {

        Text(
            text = stringResource(R.string.invalidatedTitle),
            modifier = Modifier.padding(16.dp, 8.dp),
            color = colorResource(R.color.invalidated_text),
            fontSize = 14.sp,
            fontWeight = FontWeight.Bold,
        )

        // Three strings are joined with blank lines between them. Unlike the pending banner, no
        // click callback is passed here.
        StatusBanner("${stringResource(R.string.authenticationRequired)}\n\n" +
                "${stringResource(R.string.goToReservationCentre)}\n\n" +
                stringResource(R.string.goToReservationCentrePara2),
            AlertLevel.WARNING,
            Modifier.padding(16.dp, 8.dp),
            10)
    }

    else if (detail.hasPendingValidations) {
        // The two paragraphs are joined with a single space. The banner gets
        // onPendingTransactionClick, so a tap reaches viewModel.onPendingTransactionClick through
        // MyObcScreen.
        val para2 = stringResource(R.string.pendingTransactionPara2)
        StatusBanner(
            stringResource(R.string.pendingTransactionPara1) +
            " " + para2,
            AlertLevel.WARNING,
            Modifier.padding(16.dp, 8.dp),
            5,
            onPendingTransactionClick)
    }

    Row(
        modifier = Modifier.padding(start = 16.dp, top = 16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = stringResource(R.string.myOBC),
            color = AppTheme.get().text,
            fontSize = AppTheme.textSizes().titleSize.sp,
            fontWeight = FontWeight.Bold,
        )

        Spacer(Modifier.width(8.dp))

        // hasPendingActionRequired selects the warning drawable; otherwise the check drawable is
        // used. Color.Unspecified keeps the drawable's own colours, and the null description
        // leaves the meaning to the status text that follows.
        Icon(
            painter = painterResource(if (detail.hasPendingActionRequired) R.drawable.warning else R.drawable.check_circle),
            contentDescription = null,
            modifier = Modifier.size(16.dp),
            tint = Color.Unspecified
        )

        Spacer(Modifier.width(4.dp))

        Text(
            text = detail.statusText,
            color = AppTheme.get().text,
            fontSize = AppTheme.textSizes().statusSize.sp,
        )
    }

    Row(modifier = Modifier.fillMaxWidth().padding(16.dp, 8.dp)) {
        Column(modifier = Modifier.weight(1f)) {
            Text(
                text = stringResource(R.string.reservationId),
                color = AppTheme.get().text,
                fontSize = 12.sp,
            )
            Text(
                text = detail.reservationNumber,
                color = AppTheme.get().text,
                fontSize = 12.sp,
                fontWeight = FontWeight.Bold,
            )
        }

        Column(modifier = Modifier.weight(1f)) {
            Text(
                text = stringResource(R.string.label_pax),
                color = AppTheme.get().text,
                fontSize = 12.sp,
            )

            // For an active pass, a localized string is shown in place of passHolderName.
            Text(
                text = if (detail.isActive) stringResource(R.string.label_your_pass_name) else detail.passHolderName,
                color = AppTheme.get().text,
                fontSize = 12.sp,
                fontWeight = FontWeight.Bold,
            )
        }
    }

    HorizontalDivider(
        modifier = Modifier.padding(16.dp, 16.dp),
        thickness = 1.dp,
        color = AppTheme.get().divider
    )
    Text(
        text = stringResource(R.string.tabValidity),
        modifier = Modifier.padding(horizontal = 16.dp),
        color = AppTheme.get().text,
        style = Typography.sectionTitle
    )

    // The leading space separates the value from the label, since LabeledValue adds none. This
    // first row pads 4dp above and 2dp below, while the rows after it use 2dp vertically.
    LabeledValue(
        stringResource(R.string.label_date_booking),
        " ${detail.startDate}",
        Modifier.padding(horizontal = 16.dp).padding(top = 4.dp, bottom = 2.dp)
    )

    LabeledValue(
        stringResource(R.string.label_valid_until),
        " ${detail.expiryDate}",
        Modifier.padding(16.dp, 2.dp)
    )
    // The serial number row is skipped when the value is null or empty.
    detail.physicalSerialNumber?.let { serial ->
        if (serial.isNotEmpty()) {
            LabeledValue(
                stringResource(R.string.label_serial_number),
                " $serial",
                Modifier.padding(16.dp, 2.dp)
            )
        }
    }

    HorizontalDivider(
        modifier = Modifier.padding(16.dp, 8.dp),
        thickness = 1.dp,
        color = AppTheme.get().divider
    )
    // Locale.ROOT uppercases the same way on every device, whatever the user's locale.
    // dimensionResource returns dp, and its raw number is reused as sp: a 20dp dimension becomes
    // 20sp.
    Text(
        text = stringResource(R.string.label_order_summary).uppercase(Locale.ROOT),
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp, 16.dp),
        color = AppTheme.get().highlight,
        fontSize = dimensionResource(R.dimen.text_large_size).value.sp,
        fontWeight = FontWeight.Bold,
        textAlign = TextAlign.Center
    )

    // Each line item becomes a row with its title filling the free width and its value at the end.
    // An empty list adds no rows between the heading and the total.
    detail.getLineItems().forEach { item ->
        Row(modifier = Modifier.fillMaxWidth().padding(16.dp, 2.dp)) {
            Text(
                text = item.title,
                modifier = Modifier.weight(1f),
                color = LocalAppColors.current.text,
                fontSize = (LocalTextSizes.current ?: defaultTextSizes()).lineItemSize.sp
            )
            Text(
                text = item.value,
                color = LocalAppColors.current.text,
                fontSize = (LocalTextSizes.current ?: defaultTextSizes()).lineItemSize.sp
            )
        }
    }

    Row(modifier = Modifier.fillMaxWidth().padding(16.dp, 4.dp)) {
        // The weight makes the label fill the free width, and wrapContentWidth(Start) keeps its
        // text at the left edge. The total stays at the end of the row.
        Text(
            text = stringResource(R.string.label_total),
            modifier = Modifier.weight(1f).wrapContentWidth(Alignment.Start),
            color = LocalAppColors.current.text,
            style = Typography.emphasis,
        )

        Text(
            text = detail.total,
            color = LocalAppColors.current.text,
            style = Typography.emphasis,
        )
    }

    // Leaves 48dp of empty space below the total at the end of the scrolling content.
    Spacer(Modifier.height(48.dp))
}
