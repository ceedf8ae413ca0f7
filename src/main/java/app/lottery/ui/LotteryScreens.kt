/*
 * Compose building blocks for a lottery screen: a full-width help button, single-line label/value
 * rows, numbered text rows, a clickable card that summarizes one Lottery, and a header that
 * shrinks and fades as the caller's progress value grows. Most of them read spacing and colours
 * from the LocalDimens and LocalColors composition locals, falling back to defaultDimens() when no
 * Dimens is provided. The detail card turns the lottery's raw fields into display strings, a type
 * label, an icon and a countdown, and fetches its banner image in a coroutine keyed by
 * inventoryId. The header is stateless: the caller passes the collapse fraction on every
 * recomposition, and every size and alpha is derived from it.
 */
package app.lottery.ui

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.coerceIn
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.unit.times
import coil.compose.AsyncImage
import com.seltalor.r1smobile.api.getConfiguration
import com.seltalor.r1smobile.model.Lottery
import com.seltalor.r1smobile.model.isPermitLottery
import com.seltalor.r1smobile.utilities.dates.daysFromToday
import com.seltalor.r1smobile.utilities.dates.formatMonthDayYear
import com.seltalor.r1smobile.utilities.dates.formatMonthNameDayYearTimezone
import com.seltalor.r1smobile.utilities.dates.formatWeekDayMonthDayYear
import com.seltalor.r1smobile.utilities.dates.parseDateStringUTC
import components.BackgroundIconButton
import extensions.lotteryStatus
import lotterystatus.LotteryStatus
import app.actions2.AppTypography
import app.theme.Dimens
import theme.LabelStyle
import theme.LocalColors
import theme.LocalDimens
import app.theme.R1SColors
import theme.defaultDimens
import com.seltalor.r1smobile.R

/**
 * Height in dp of the header's top bar, also added to headerTopInset to form the header's fully
 * collapsed height.
 */
const val DEFAULT_SPACING_DP = 70f
const val DEFAULT_SIZE_DP = 100f

@Composable
fun LotteryCardButton(onClick: () -> Unit, modifier: Modifier) {
    // A null LocalDimens falls back to defaultDimens(), so the button still lays out without a
    // provided Dimens.
    val dimens = LocalDimens.current ?: defaultDimens()
    val colors = LocalColors.current
    // Despite its name this is the IS_PROD flag, and it only chooses which of two help strings the
    // button shows.
    val envName = getConfiguration().IS_PROD
    val text = if (envName) stringResource(R.string.how_lotteries_work) else stringResource(R.string.how_the_lottery_works)
    Surface(
        modifier = modifier.fillMaxWidth().clickable(onClick = onClick),
        shape = RoundedCornerShape(dimens.buttonCornerRadius),
        color = colors.buttonBackground,
    ) {
        Text(text = text, modifier = Modifier.padding(dimens.spacingSmall), textAlign = TextAlign.Center)
    }
}

@Composable
fun LabelValueRow(label: String, value: String, colors: R1SColors) {
    // The value takes weight 1f, so the label keeps its own width and a long value is cut to one
    // line with an ellipsis instead of pushing the label.
    Row(modifier = Modifier.fillMaxWidth()) {
        Text(text = label, color = colors.text02, style = LabelStyle)
        Spacer(modifier = Modifier.width(4.dp))
        Text(
            text = value,
            modifier = Modifier.weight(1f),
            color = colors.text01,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = LabelStyle,
        )
    }
}

@Composable
fun LotteryDetailCard(lottery: Lottery, onClick: () -> Unit, modifier: Modifier) {
    val dimens = LocalDimens.current ?: defaultDimens()
    val colors = LocalColors.current
    // Keyed on inventoryId, so a card reused for another lottery resets to null and shows no stale
    // image until the new URL arrives.
    val imageUrl = remember(lottery.inventoryId) { mutableStateOf<String?>(null) }
    // Restarts, cancelling any earlier load, whenever inventoryId changes; the card renders
    // without an image until loadImageUrl returns.
    LaunchedEffect(lottery.inventoryId) {
        imageUrl.value = loadImageUrl(lottery)
    }
    val openAt = lottery.openAt?.formatMonthNameDayYearTimezone()
    val closeAt = lottery.closeAt?.formatMonthNameDayYearTimezone()
    // announcedAt and the inventory period dates are parsed as UTC strings before formatting; a
    // null at any step leaves the value null.
    val announcedAt = lottery.announcedAt?.parseDateStringUTC()?.formatMonthDayYear()
    val periodStart = lottery.inventoryInfo?.dates?.start?.parseDateStringUTC()?.formatWeekDayMonthDayYear()
    val periodEnd = lottery.inventoryInfo?.dates?.end?.parseDateStringUTC()?.formatWeekDayMonthDayYear()
    // Both ends give "start to end"; with only one end that one is shown alone, and with neither
    // the line is empty.
    val sentence = if (periodStart != null && periodEnd != null) "$periodStart to $periodEnd" else periodStart ?: periodEnd ?: ""
    val title = lottery.name ?: ""
    // A null status also counts as not open here.
    val isNotOpen = lotteryStatus(lottery) != LotteryStatus.OPEN

    // First match wins, so isPermitLottery overrides any inventoryType. Only "lottery" ignores
    // case; every other type must match exactly, and unlisted types show their raw value, or ""
    // when inventoryType is null.
    val typeLabel = when {
        lottery.isPermitLottery() -> "Permits"
        lottery.inventoryType?.equals("lottery", ignoreCase = true) == true -> "Lottery"
        lottery.inventoryType == "campground" -> "Campground"
        lottery.inventoryType == "Camping" -> "Camping"
        lottery.inventoryType in listOf("ticketfacility", "facility") -> "Tickets"
        lottery.inventoryType in listOf("tour", "torsatia", "torsatia_tour", "ticket") -> "Tickets & Tours"
        lottery.inventoryType == "pass" -> "Pass"
        lottery.inventoryType == "sitepass" -> "Site Pass"
        lottery.inventoryType == "activitypass" -> "Activity Pass"
        lottery.inventoryType == "recarea" -> "Recreation Area"
        lottery.inventoryType in listOf("permit", "vehiclepermit") -> "Permits"
        lottery.inventoryType == "day_use" -> "Day Use"
        lottery.inventoryType == "lorrovio" -> "Tree Permit"
        lottery.inventoryType == "venuereservations" -> "Venue"
        else -> lottery.inventoryType ?: ""
    }

    // The countdown uses closeAt while open and openAt while upcoming; a null status gives empty
    // text.
    val statusText = when (lotteryStatus(lottery)) {
        LotteryStatus.CLOSED -> "Closed"
        LotteryStatus.OPEN -> "Closing in ${lottery.closeAt?.daysFromToday()} DAYS"
        LotteryStatus.UPCOMING -> "Opening in ${lottery.openAt?.daysFromToday()} DAYS"
        null -> ""
    }

    // Same order of checks as the type label, but this list groups more types onto shared icons,
    // and unlisted types fall back to the lottery icon.
    val iconRes = when {
        lottery.isPermitLottery() -> R.drawable.ic_permit_type
        lottery.inventoryType?.equals("lottery", ignoreCase = true) == true -> R.drawable.ic_inventory_lottery
        lottery.inventoryType in listOf("campground", "campsite") -> R.drawable.ic_inventory_campground
        lottery.inventoryType in listOf("facility", "ticketfacility", "tour", "torsatia", "torsatia_tour", "ticket") -> R.drawable.ic_inventory_tour
        lottery.inventoryType in listOf("pass", "sitepass", "activitypass") -> R.drawable.ic_activity_pass
        lottery.inventoryType == "recarea" -> R.drawable.ic_inventory_recarea
        lottery.inventoryType in listOf("permit", "vehiclepermit", "lorrovio") -> R.drawable.ic_permit_type
        lottery.inventoryType == "venuereservations" -> R.drawable.ic_inventory_venue
        else -> R.drawable.ic_inventory_lottery
    }

    // With no facility name the text is just "Part of ".
    val partOf = "Part of " + (lottery.inventoryInfo?.facilityName ?: "")

    Card(
        modifier = modifier.fillMaxWidth().clickable(onClick = onClick),
        shape = RoundedCornerShape(dimens.cardCornerRadius),
        colors = CardDefaults.cardColors(containerColor = colors.surface),
        elevation = CardDefaults.cardElevation(defaultElevation = 0.dp),
        border = BorderStroke(1.dp, colors.border),
    ) {
        // The image slot is composed only once a URL has been loaded, so the card first lays out
        // without it and grows when it appears.
        imageUrl.value?.let { url ->
            AsyncImage(
                model = url,
                contentDescription = null,
                modifier = Modifier.fillMaxWidth(),
                contentScale = ContentScale.Crop,
            )
        }
        Column(modifier = Modifier.padding(dimens.spacingMedium)) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Image(painter = painterResource(iconRes), contentDescription = null)
                Spacer(modifier = Modifier.width(dimens.spacingSmall))
                Text(text = typeLabel, color = colors.text01)
            }
            Text(text = title, color = colors.text02)
            Text(text = partOf, color = colors.text01)
            Text(text = sentence, color = colors.text01)
            // listOfNotNull drops missing dates, so zero to three date lines appear, always in
            // open, close, announced order.
            listOfNotNull(openAt, closeAt, announcedAt).forEach { Text(text = it, color = colors.text01) }
            // Status text uses text01 whenever the lottery is not open, and text02 only while it
            // is open.
            Text(text = statusText, color = if (isNotOpen) colors.text01 else colors.text02)
        }
    }
}

/**
 * Draws a header whose height, image fade and title placement follow height, a collapse fraction
 * where 0 is fully expanded and 1 fully collapsed; values outside that range are clamped.
 */
@Composable
fun CollapsingHeader(height: Float, onBack: () -> Unit, modifier: Modifier) {
    val isDark = LocalColors.current.isDark
    val colors = LocalColors.current
    val dimens = LocalDimens.current ?: defaultDimens()
    val expandedHeight = dimensionResource(R.dimen.collapsing_header_height)
    // Image alpha is the inverse of collapse progress: height 0.25 gives alpha 0.75.
    val imageAlpha = (1f - height).coerceIn(0f, 1f)
    val collapsed = height.coerceIn(0f, 1f)
    val collapsedHeight = dimens.headerTopInset + DEFAULT_SPACING_DP.dp
    // Interpolate between the expanded and the collapsed height
    val headerHeight = (collapsedHeight * collapsed + (1f - collapsed) * expandedHeight)
        .coerceIn(collapsedHeight, expandedHeight)
    // Past the halfway point the header counts as collapsed, which switches the back icon, its
    // tint and its dark backing.
    val isExpanded = collapsed <= 0.5f
    val backIcon = if (isExpanded && !isDark) R.drawable.ic_back_arrow_expanded_header else R.drawable.ic_back_arrow
    val backButtonBackground = if (isExpanded) Color.Black.copy(alpha = 0.4f) else Color.Transparent
    val backIconTint = if (isExpanded) {
        if (isDark) colors.headerIconDark else colors.headerIconLight
    } else {
        // Once collapsed the icon sits on the surface overlay, so it takes the regular text
        // colour.
        LocalColors.current.text02
    }

    // Clipping keeps the cropped image and overlays inside the shrinking height instead of drawing
    // past the header's bottom edge.
    Box(modifier = modifier.fillMaxWidth().height(headerHeight).graphicsLayer { clip = true }) {
        Image(
            painter = painterResource(R.drawable.lottery_header_image),
            contentDescription = null,
            modifier = Modifier.matchParentSize().graphicsLayer { alpha = imageAlpha },
            contentScale = ContentScale.Crop,
        )
        // A uniform 60% black scrim over the image keeps the white text readable, and it fades
        // together with the image.
        Box(
            modifier = Modifier.matchParentSize()
                .graphicsLayer { alpha = imageAlpha }
                .background(
                    Brush.verticalGradient(
                        listOf(
                            Color.Black.copy(alpha = 0.6f),
                            Color.Black.copy(alpha = 0.6f),
                            Color.Black.copy(alpha = 0.6f),
                        )
                    )
                ),
        )
        // The large title and subtitle sit at the bottom of the image and fade out with it as the
        // header collapses.
        Column(
            modifier = Modifier.align(Alignment.BottomStart)
                .fillMaxWidth()
                .padding(10.dp, 10.dp)
                .graphicsLayer { alpha = imageAlpha },
        ) {
            Text(
                text = stringResource(R.string.lotteries_header_title),
                modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp),
                color = Color.White,
                fontWeight = FontWeight.W300,
                textAlign = TextAlign.Center,
                style = AppTypography.headlineSmall,
            )
            Spacer(modifier = Modifier.height(12.dp))
            Text(
                text = stringResource(R.string.lotteries_header_subtitle),
                modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp).padding(bottom = 40.dp),
                color = Color.White,
                fontWeight = FontWeight.W300,
                textAlign = TextAlign.Center,
                style = AppTypography.labelLarge,
            )
        }
        // Drawn after the image and text so it covers them; its alpha rises with collapse until
        // the header shows as plain surface.
        Box(modifier = Modifier.fillMaxSize().background(colors.surface.copy(alpha = collapsed), RectangleShape))
        // Declared last, so the back button and small title stay above the surface overlay at
        // every collapse level.
        Box(
            modifier = Modifier.fillMaxWidth()
                .statusBarsPadding()
                .height(DEFAULT_SPACING_DP.dp)
                .align(Alignment.TopStart),
        ) {
            Row(modifier = Modifier.align(Alignment.CenterStart)) {
                BackgroundIconButton(
                    painterResource(backIcon),
                    backIconTint,
                    backButtonBackground,
                    stringResource(R.string.back_content_description),
                    Modifier.padding(start = dimens.backButtonPadding),
                    onBack,
                )
                // The small title is skipped while nearly expanded, then fades in with the same
                // collapse value that fades the image out.
                if (collapsed > 0.01f) {
                    Text(
                        text = stringResource(R.string.lotteries_header_title),
                        modifier = Modifier.graphicsLayer { alpha = collapsed }
                            .padding(horizontal = dimens.titlePadding)
                            .align(Alignment.CenterVertically),
                        color = LocalColors.current.text02,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = TextStyle(fontSize = 18.sp, fontWeight = FontWeight.W400),
                    )
                }
            }
        }
    }
}

@Composable
fun NumberedTextRow(number: String, text: String, spacing: Dimens, colors: R1SColors) {
    // The number keeps its natural width and the weighted text takes the rest, both centred
    // vertically on the row.
    Row(modifier = Modifier.fillMaxWidth().padding(top = spacing.rowTopPadding)) {
        Text(
            text = number,
            modifier = Modifier.padding(start = spacing.spacingMedium).align(Alignment.CenterVertically),
            color = colors.text01,
            fontWeight = FontWeight.W600,
            style = AppTypography.headlineMedium,
        )
        Text(
            text = text,
            modifier = Modifier.weight(1f)
                .padding(start = spacing.spacingSmall, end = spacing.spacingMedium)
                .align(Alignment.CenterVertically),
            color = colors.text02,
            fontWeight = FontWeight.W300,
            style = AppTypography.titleSmall,
        )
    }
}
