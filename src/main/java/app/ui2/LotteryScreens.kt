/*
 * Builds the lottery screen in Compose and provides a lenient string formatter. LotteryScreen
 * collects open and upcoming lotteries, the empty flag and the refresh flag from a
 * DateSelectionViewModel as Compose state, and passes them to LotteryList. LotteryList draws an
 * explanatory header, then either an empty message or the two lists of cards. A single remembered
 * Animatable offset is handed to EdgeOverscrollConnection, which is attached through nested
 * scrolling; the same offset shrinks the spacer above the list and drives the top bar's progress.
 * Both the screen and the list attach a pull-to-refresh state whose refresh action is a
 * ScrollRangeProvider built from the view model.
 */
package app.ui2

import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.border
import app.lottery.ui.DateSelectionViewModel
import app.lottery.ui.EdgeOverscrollConnection
import app.lottery.ui.LotteryClickAction
import app.lottery.ui.LotteryScreens
import app.lottery.ui.ScrollRangeProvider
import app.theme.IconResources
import app.theme.ThemeProvider
import app.theme.Typography
import com.seltalor.r1smobile.model.Lottery
import java.util.logging.Level
import java.util.logging.Logger
import com.seltalor.r1smobile.R

/**
 * Replaces each %s in template with the next argument in order, so the result is never shortened
 * by a bad argument. Arguments left after the last %s are appended in square brackets, and any %s
 * left when the arguments run out stays literal. Example: "a %s b" with (1, 2) appends "a " and
 * "1", finds no further %s, adds " b", then " [2]", giving "a 1 b [2]".
 */
fun formatTemplate(template: String, vararg args: Any?): String {
    // Copies the arguments so each entry can be replaced in place by its string form before any
    // building starts.
    val replacedArgs = args.toMutableList()
    for (j in replacedArgs.indices) {
        val arg = replacedArgs[j]
        // A null argument becomes the text null instead of failing.
        val asString = if (arg == null) {
            "null"
        } else {
            // toString may throw; catching it keeps one bad argument from aborting the whole
            // format.
            try {
                arg.toString()
            } catch (e: Exception) {
                // Names the object by class name and identity hash, so toString is not called a
                // second time.
                val fallback = arg.javaClass.name + "@" + Integer.toHexString(System.identityHashCode(arg))
                val exceptionLogger = Logger.getLogger("com.google.common.base.Strings")
                val exceptionLevel = Level.WARNING
                // Logs the exception at warning level, then uses "<fallback threw ExceptionClass>"
                // as that argument's text.
                exceptionLogger.logp(exceptionLevel, "com.google.common.base.Strings", "lenientToString", "Exception during lenientFormat for $fallback", e)
                "<$fallback threw ${e.javaClass.name}>"
            }
        }
        replacedArgs[j] = asString
    }
    // Presizes for the template plus 16 characters per argument; this is only a capacity hint, and
    // the builder grows if needed.
    val builder = StringBuilder(template.length + (16 * replacedArgs.size))
    var templateStart = 0
    var i = 0
    // Stops when every argument is used or no %s remains; i counts the arguments consumed so far.
    while (i < replacedArgs.size) {
        val placeholderStart = template.indexOf("%s", templateStart)
        if (placeholderStart == -1) {
            break
        }
        // Copies the literal text between the end of the previous placeholder and this one.
        builder.append(template, templateStart, placeholderStart)
        builder.append(replacedArgs[i])
        // Skips the two characters of %s.
        templateStart = placeholderStart + 2
        i++
    }
    // Appends the rest of the template, including any %s that had no argument.
    builder.append(template, templateStart, template.length)
    // Arguments not consumed by a placeholder are listed as " [a, b, …]".
    if (i < replacedArgs.size) {
        builder.append(" [")
        builder.append(replacedArgs[i++])
        while (i < replacedArgs.size) {
            builder.append(", ")
            builder.append(replacedArgs[i++])
        }
        builder.append("]")
    }

    return builder.toString()
}

/**
 * Shows the info header and the open and upcoming sections in a Box with pull-to-refresh. The
 * indicator is overlaid at the top centre, shows while scrollEnabled is true, and a pull invokes
 * scrollRangeProvider when it is non-null.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun LotteryList(
    openLotteries: List<Lottery>,
    upcomingLotteries: List<Lottery>,
    showEmpty: Boolean,
    scrollEnabled: Boolean,
    scrollRangeProvider: ScrollRangeProvider?,
    onLotteryClick: (Lottery) -> Unit,
    onHowLotteriesWorkClick: () -> Unit,
    modifier: Modifier
) {
    // Takes the icon set from the composition local, falling back to loadIcons() when the local
    // holds null; its spacing values size the whole list.
    val LocalDimens2 = IconResources.iconLoader.current ?: IconResources.loadIcons()
    val spacingMedium = LocalDimens2.spacingMedium
    // This is a pull-refresh state, not a scroll state: refreshing follows scrollEnabled, and
    // pulling invokes scrollRangeProvider.
    val scrollState = rememberScrollState(scrollRangeProvider, scrollEnabled)

    Box(
        modifier = modifier
            .fillMaxWidth()
            .pullRefresh(scrollState)
    ) {
        // The outer column has a 1 dp border that is rounded only at the top corners.
        Column(modifier = Modifier
            .fillMaxWidth()
            .background(ThemeProvider.typography.current.background)
            .topBorderRounded(1.dp, ThemeProvider.typography.current.border)) {

            // The header sits on the ui03 colour: a title, four step items, and then the "How
            // lotteries work" button.
            Column(modifier = Modifier.fillMaxWidth().background(ThemeProvider.typography.current.ui03)) {
                Text(
                    text = StringResources.string(R.string.lottery_about_title),
                    style = Typography.headlineStyle,
                    color = ThemeProvider.typography.current.text01,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = LocalDimens2.defaultMargin)
                        .padding(top = 20.dp)
                )

                // The steps always appear in this fixed order: apply, draw, results, book.
                LotteryScreens.LotteryInfoItem(
                    StringResources.string(R.string.lottery_step_apply_title),
                    StringResources.string(R.string.lottery_step_apply_text),
                    LocalDimens2,
                    ThemeProvider.typography.current
                )
                LotteryScreens.LotteryInfoItem(
                    StringResources.string(R.string.lottery_step_draw_title),
                    StringResources.string(R.string.lottery_step_draw_text),
                    LocalDimens2,
                    ThemeProvider.typography.current
                )
                LotteryScreens.LotteryInfoItem(
                    StringResources.string(R.string.lottery_step_results_title),
                    StringResources.string(R.string.lottery_step_results_text),
                    LocalDimens2,
                    ThemeProvider.typography.current
                )
                LotteryScreens.LotteryInfoItem(
                    StringResources.string(R.string.lottery_step_book_title),
                    StringResources.string(R.string.lottery_step_book_text),
                    LocalDimens2,
                    ThemeProvider.typography.current
                )

                // "How lotteries work" button
                LotteryScreens.LotteryCardButton(
                    onClick = onHowLotteriesWorkClick,
                    modifier = Modifier.padding(spacingMedium)
                )
            }

            // The list section gets medium horizontal padding and a large top gap, separating it
            // from the header.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = spacingMedium)
                    .padding(top = LocalDimens2.spacingLarge)
            ) {
                // When showEmpty is true, only the empty title is shown; both section headers,
                // their cards and the bottom spacer are skipped, whatever the lists hold.
                if (showEmpty) {
                    Text(
                        text = StringResources.string(R.string.lottery_empty_title),
                        style = Typography.headlineStyle,
                        color = ThemeProvider.typography.current.text01,
                        modifier = Modifier.fillMaxWidth().padding(vertical = 20.dp)
                    )

                }else{

                    // Open Lotteries
                    Text(
                        text = StringResources.string(R.string.lottery_open_count, openLotteries.size),
                        style = Typography.headlineStyle,
                        color = ThemeProvider.typography.current.text01,
                        modifier = Modifier.padding(top = 16.dp),
                        fontWeight = FontWeight.Bold
                    )
                    // With no open lotteries, a placeholder line replaces the cards, while the
                    // header above still shows a count of 0.
                    if (openLotteries.isEmpty()) {
                        Text(
                            text = StringResources.string(R.string.lottery_no_open),
                            style = Typography.labelStyle,
                            color = ThemeProvider.typography.current.text03,
                            modifier = Modifier.fillMaxWidth().padding(top = 10.dp, bottom = 16.dp)
                        )
                    } else {
                        // One card per lottery, in list order. The click action is built with 0
                        // here, where the upcoming section uses 1.
                        openLotteries.forEach { lottery ->
                            LotteryScreens.LotteryDetailCard(
                                lottery = lottery,
                                onLotteryClick = LotteryClickAction(onLotteryClick, lottery, 0),
                                modifier = Modifier.padding(top = spacingMedium)
                            )
                        }
                    }

                    // The divider separates the open section from the upcoming one.
                    HorizontalDivider(
                        modifier = Modifier.padding(vertical = LocalDimens2.spacingSmall),
                        color = ThemeProvider.typography.current.border
                    )

                    // Upcoming Lotteries
                    Text(
                        text = StringResources.string(R.string.lottery_upcoming_count, upcomingLotteries.size),
                        style = Typography.headlineStyle,
                        color = ThemeProvider.typography.current.text01,
                        modifier = Modifier.padding(top = 20.dp),
                        fontWeight = FontWeight.Bold
                    )
                    // Same empty handling as the open section, using the upcoming texts.
                    if (upcomingLotteries.isEmpty()) {
                        Text(
                            text = StringResources.string(R.string.lottery_no_upcoming),
                            style = Typography.labelStyle,
                            color = ThemeProvider.typography.current.text03,
                            modifier = Modifier.fillMaxWidth().padding(top = 10.dp, bottom = 16.dp)
                        )
                    } else {
                        upcomingLotteries.forEach { lottery ->
                            LotteryScreens.LotteryDetailCard(
                                lottery = lottery,
                                onLotteryClick = LotteryClickAction(onLotteryClick, lottery, 1),
                                modifier = Modifier.padding(top = spacingMedium)
                            )
                        }
                    }
                    // Leaves 75 dp of empty space after the upcoming section.
                    Spacer(Modifier.height(75.dp))
                }

            }

        }

        // Declared after the Column, so it draws above the content; it is visible whenever
        // scrollEnabled is true.
        PullRefreshIndicator(
            refreshing = scrollEnabled,
            state = scrollState,
            modifier = Modifier.align(Alignment.TopCenter),
            contentColor = ThemeProvider.typography.current.interactive01
        )
    }
}

/**
 * Composes the full lottery screen: a scrolling column with a collapsible spacer above
 * LotteryList, and LotteryTopBar overlaid on top. Every piece of data comes from the view model's
 * state flows.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun LotteryScreen(
    modifier: Modifier = Modifier,
    onBack: () -> Unit,
    onLotteryClick: (Lottery) -> Unit,
    onHowLotteriesWorkClick: () -> Unit,
    viewModel: app.lottery.ui.DateSelectionViewModel? = null
) {
    // Uses the passed view model if there is one; otherwise viewModel() supplies one from the
    // current ViewModelStoreOwner.
    val actualViewModel = viewModel ?: androidx.lifecycle.viewmodel.compose.viewModel<DateSelectionViewModel>()
    // Each collectAsState recomposes the screen when its flow emits.
    val openLotteries by actualViewModel.openLotteries.collectAsState()
    val upcomingLotteries by actualViewModel.upcomingLotteries.collectAsState()
    val showEmpty by actualViewModel.showEmpty.collectAsState()
    val scrollEnabled by actualViewModel.scrollEnabled.collectAsState()
    val customSpacing = resourceDimension(R.dimen.collapsing_header_height)
    // The height is converted to pixels because the offset and the connection work in pixels.
    val customSpacingPx = with(LocalDensity.current) { customSpacing.toPx() }
    val density = LocalDensity.current
    val coroutineScope = rememberCoroutineScope()
    // These remember calls have no keys, so the offset, the connection and the progress are
    // created once and keep the pixel height read on first composition.
    val offset = androidx.compose.runtime.remember { Animatable(0f) }
    val edgeOverscrollConnection = androidx.compose.runtime.remember {
        // The connection receives the shared offset, the header height in pixels and a coroutine
        // scope tied to this composition.
        EdgeOverscrollConnection(offset, customSpacingPx, coroutineScope)
    }
    val topBarProgress = androidx.compose.runtime.remember {
        // derivedStateOf notifies readers only when the computed progress changes, not on every
        // change of the offset.
        derivedStateOf(TopBarProgressCalculation(offset, customSpacingPx, 8))
    }
    // Space above the list shrinks as the content is pulled up, never below zero
    val visibleSpacingPx = customSpacingPx - offset.value
    // Example: with a 200 px header and an offset of 50, the spacer is 150 px converted to dp.
    // With an offset of 250, the result would be -50 px, which is clamped to 0.
    val spacerHeight = with(density) { (if (visibleSpacingPx < 0f) 0f else visibleSpacingPx).toDp() }
    // This is a plain scroll state for the column, separate from the pull-refresh states.
    val verticalScrollState = rememberScrollState()
    // The screen-level refresh provider uses 0, and the one given to LotteryList uses 1. Both
    // pull-refresh states take scrollEnabled as their refreshing flag.
    val scrollRole = ScrollRangeProvider(actualViewModel, 0)
    val scrollState = rememberScrollState(scrollRole, scrollEnabled)
    Box(
        modifier = modifier
            .fillMaxSize()
            .pullRefresh(scrollState)
            .background(ThemeProvider.typography.current.background)
    ) {
        // nestedScroll sits outside verticalScroll, so the connection acts as the scrollable's
        // nested-scroll parent and is offered its scroll deltas.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .nestedScroll(edgeOverscrollConnection)
                .verticalScroll(verticalScrollState)
        ) {
            // Re-reads spacerHeight on each recomposition caused by a change to offset.value.
            Spacer(Modifier.fillMaxWidth().height(spacerHeight))

            LotteryList(
                openLotteries = openLotteries,
                upcomingLotteries = upcomingLotteries,
                showEmpty = showEmpty,
                scrollEnabled = scrollEnabled,
                scrollRangeProvider = ScrollRangeProvider(actualViewModel, 1),
                onLotteryClick = onLotteryClick,
                onHowLotteriesWorkClick = onHowLotteriesWorkClick,
                modifier = Modifier
                    .fillMaxWidth()
            )
        }

        // Declared last in the Box, so the top bar overlays the scrolling column.
        LotteryScreens.LotteryTopBar(topBarProgress.value, onBack, Modifier.fillMaxWidth())
    }
}

/** The pull-to-refresh state of the lottery lists: refreshing while [refreshing], pulling runs [onRefresh]. */
@OptIn(ExperimentalMaterialApi::class)
@Composable
private fun rememberScrollState(onRefresh: ScrollRangeProvider?, refreshing: Boolean) =
    androidx.compose.material.pullrefresh.rememberPullRefreshState(refreshing, { onRefresh?.invoke() })

/**
 * Reads a dimension resource as Dp, so it can only be called from composition.
 */
@Composable
private fun resourceDimension(id: Int) = androidx.compose.ui.res.dimensionResource(id)

/** A border of [width] and [color] with rounded top corners. */
private fun Modifier.topBorderRounded(width: androidx.compose.ui.unit.Dp, color: androidx.compose.ui.graphics.Color) =
    border(width, color, androidx.compose.foundation.shape.RoundedCornerShape(topStart = 8.dp, topEnd = 8.dp))

/**
 * The alias under which the top bar progress calculation passed to derivedStateOf is built.
 */
private typealias TopBarProgressCalculation = app.compose.CollapseFraction
