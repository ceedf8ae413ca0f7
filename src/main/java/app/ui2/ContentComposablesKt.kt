package app.ui2

import android.text.Html
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.animateContentSize
import androidx.compose.animation.expandVertically
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.filled.KeyboardArrowUp
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.saveable.rememberSaveableStateHolder
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.navigation.NavBackStackEntry
import androidx.navigation.compose.DialogHost
import androidx.navigation.compose.DialogNavigator
import app.compose2.AlertLevel
import app.lottery.LotteryExpandableSectionData
import app.theme.TypographyPresets.styles as AppTypography
import app.theme.LocalAppColors
import app.theme.LocalDimens
import app.theme.defaultDimens
import com.seltalor.r1smobile.R
import com.seltalor.r1smobile.model.Alert
import com.seltalor.r1smobile.utilities.removeExtraLines

/**
 * Shows every dialog destination on the navigator's back stack in a [Dialog].
 *
 * Only entries whose lifecycle is at least started are shown, unless running in inspection mode.
 *
 * @param navigator The [DialogNavigator] whose back stack is rendered.
 */
@Composable
fun RenderDialogDestinations(
    navigator: DialogNavigator,
) {
    DialogHost(navigator)
}

/**
 * Keeps [currentEntries] in sync with the lifecycle of each entry in [currentEntriesRef].
 */
@Composable
fun ObserveLifecycles(
    currentEntries: MutableList<NavBackStackEntry>,
    currentEntriesRef: Collection<NavBackStackEntry>,
) {
    val isInspecting = LocalInspectionMode.current
    for (current in currentEntriesRef) {
        val eachLifecycle = current.lifecycle
        // Keyed on the lifecycle, so the observer is removed when the entry leaves the back stack
        // or this composable leaves composition.
        DisposableEffect(eachLifecycle) {
            // In inspection mode lifecycle events may never arrive, so the entry is added
            // directly.
            if (isInspecting && !currentEntries.contains(current)) {
                currentEntries.add(current)
            }
            val observer = LifecycleEventObserver { _, event ->
                if (event == Lifecycle.Event.ON_START && !currentEntries.contains(current)) {
                    // start of life
                    currentEntries.add(current)
                }
                if (event == Lifecycle.Event.ON_STOP) {
                    // end of life
                    currentEntries.remove(current)
                }
            }
            // A newly added lifecycle observer is first brought up to the lifecycle's current
            // state, so an entry that is already started receives ON_START at once and is added
            // here.
            eachLifecycle.addObserver(observer)
            onDispose {
                eachLifecycle.removeObserver(observer)
            }
        }
    }
}

/**
 * Displays a banner-style notification showing the first alert.
 */
@Composable
fun showAlertBanner(
    alerts: List<Alert>,
    onClick: () -> Unit,
    modifier : Modifier = Modifier,
) {
    if (alerts.isEmpty()) {
        return
    }

    // Only the first alert is shown; the rest are ignored.
    val alert = alerts.firstOrNull() ?: return

    // Prefer the body, fall back to the title; without either no banner is shown.
    var message = alert.body ?: ""
    // A body of only whitespace also falls back to the title.
    if (message.isBlank()) {
        message = alert.title ?: ""
    }
    if (message.isBlank()) return

    Banners(
        alertMessage = message,
        alertLevel = AlertLevel.WARNING,
        modifier = modifier
            .fillMaxWidth(1f)
            .padding(
            horizontal = (LocalDimens.current ?: defaultDimens()).horizontalPadding,
            vertical = (LocalDimens.current ?: defaultDimens()).contentPadding
        ),
        onClick = onClick,
    )
}

/**
 * Footer with a divider on top that shows either a message or an action button.
 *
 * @param isComplete Shows the message instead of the button.
 * @param onClick Called when the button is clicked.
 * @param isLoading Disables the button and shows it as loading.
 */
@Composable
fun ActionFooter(
    isComplete: Boolean,
    onClick: () -> Unit,
    isLoading: Boolean,
    modifier: Modifier,
) {
    val dimens = LocalDimens.current ?: defaultDimens()
    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(LocalAppColors.current.background)
    ) {
        HorizontalDivider(
            modifier = Modifier.fillMaxWidth(),
            thickness = 0.5.dp,
            color = LocalAppColors.current.divider
        )
        val contentPadding = dimens.contentPadding
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = contentPadding, top = contentPadding, end = contentPadding, bottom = contentPadding)
        ) {
            // The message box has a fixed height of 50dp.
            if (isComplete) {
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(50.dp),
                    contentAlignment = Alignment.Center
                ) {
                    Text(
                        text = stringResource(R.string.no_lottery_open),
                        color = LocalAppColors.current.messageText,
                        style = AppTypography.labelLarge
                    )
                }
            } else {
                // Disabled while loading, so repeated clicks do nothing until loading ends.
                PrimaryButton(
                    onClick = onClick,
                    text = stringResource(R.string.lottery_apply),
                    enabled = !isLoading,
                    isLoading = isLoading
                )
            }
        }
    }
}

/**
 * Shows a collapsible section: a clickable header with the section title and an expand icon,
 * the section content when expanded, and a divider below.
 */
@Composable
fun showSectionHeader(
    section: LotteryExpandableSectionData,
    modifier: Modifier = Modifier,
) {
    // Saved across configuration changes, and the section starts collapsed.
    val expanded = rememberSaveable { mutableStateOf(false) }
    val dimens = LocalDimens.current ?: defaultDimens()
    val horizontalPadding = dimens.horizontalPadding
    Column(
        modifier = modifier
            .fillMaxWidth()
            .animateContentSize()
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clickable { expanded.value = !expanded.value }
                .padding(horizontal = horizontalPadding, vertical = dimens.verticalPadding),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = section.title,
                modifier = Modifier.weight(1f),
                color = LocalAppColors.current.titleText,
                style = AppTypography.titleSmall
            )
            Icon(
                imageVector = if (expanded.value) Icons.Filled.KeyboardArrowUp else Icons.Filled.KeyboardArrowDown,
                contentDescription = if (expanded.value) {
                    stringResource(R.string.view_less)
                } else {
                    stringResource(R.string.view_more)
                },
                tint = LocalAppColors.current.iconTint
            )
        }
        // The body is composed only while expanded or while it is animating out.
        AnimatedVisibility(
            visible = expanded.value,
            enter = expandVertically(),
            exit = shrinkVertically()
        ) {
            ExpandableSectionBody(section, dimens)
        }
        HorizontalDivider(
            modifier = Modifier.padding(horizontal = horizontalPadding),
            thickness = 1.dp,
            color = LocalAppColors.current.divider
        )
    }
}


/**
 * Displays HTML text using [Text]
 * with a html transformation using [Html.fromHtml]; strips html tags before rendering.
 * This allows html in alert messages or other descriptions while maintaining UI styling consistency.
 *
 * If text is longer than 300 characters, show it up to the first space from position 290 with a
 * "more" toggle. When expanded, show the full text with a "less" toggle. This allows long or wordy
 * alerts like guidelines to be shown without taking up too much space.
 */
@Composable
fun showHtmlText(
    alertMessage: String,
    modifier: Modifier = Modifier,
) {
    // Blank messages render nothing, and no expanded state is remembered for them.
    if (alertMessage.isBlank()) return
    run {
        // Survives configuration changes and starts collapsed.
        val expanded = rememberSaveable { mutableStateOf(false) }
        val dimens = LocalDimens.current ?: defaultDimens()
        val limit = 290
        // Only text longer than 300 characters is cut. For example, a 350-character message whose
        // first space at or after index 290 is at 295 shows 295 characters plus "...". If there is
        // no space from 290 on, it is cut at exactly 290. A 300-character message is shown in
        // full.
        val (displayedText, showToggle) = if (alertMessage.length > 300 && !expanded.value) {
            // Truncate at the first word boundary from the limit on
            val wordBoundary = alertMessage.indexOf(" ", limit)
            val cutoff = if (wordBoundary == -1) limit else wordBoundary
            // The cut is made on the raw string, before HTML is converted.
            val truncated = alertMessage.substring(0, cutoff)
            val toggle = "..."
            Pair("${truncated}$toggle", true)
        } else {
            Pair(alertMessage.removeExtraLines(), false)
        }

        Column(
            modifier = modifier
                .fillMaxWidth()
                .animateContentSize()
                .padding(
                    horizontal = dimens.horizontalPadding,
                    vertical = dimens.verticalPadding
                )
        ) {
            Text(
                text = Html.fromHtml(displayedText, Html.FROM_HTML_MODE_LEGACY).toString().trim(),
                style = AppTypography.bodyMedium,
                color = LocalAppColors.current.bodyText,
            )
            // Toggle button if needed
            if (showToggle || expanded.value) {
                Row(
                    modifier = Modifier
                        .clickable { expanded.value = !expanded.value }
                        .padding(top = dimens.toggleTopPadding),
                    horizontalArrangement = Arrangement.spacedBy(dimens.itemSpacing),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        text = stringResource(if (expanded.value) R.string.view_less else R.string.view_more),
                        style = AppTypography.labelMedium,
                        color = LocalAppColors.current.linkText
                    )
                    Icon(
                        imageVector = if (expanded.value) Icons.Filled.KeyboardArrowUp else Icons.Filled.KeyboardArrowDown,
                        contentDescription = null,
                        modifier = Modifier.size(20.dp),
                        tint = LocalAppColors.current.iconTint
                    )
                }
            }
        }
    }
}

/** The text of an expanded section, with its map icon when the section has coordinates. */
@Composable
private fun ExpandableSectionBody(section: LotteryExpandableSectionData, dimens: app.theme.Dimens) {
    Column(modifier = Modifier.fillMaxWidth().padding(horizontal = dimens.horizontalPadding, vertical = dimens.verticalPadding)) {
        Text(
            text = Html.fromHtml(section.body, Html.FROM_HTML_MODE_LEGACY).toString().trim(),
            style = AppTypography.bodyMedium,
            color = LocalAppColors.current.bodyText,
        )
        val icon = section.mapIconRes
        if (icon != null && section.latitude != null && section.longitude != null) {
            val context = androidx.compose.ui.platform.LocalContext.current
            androidx.compose.foundation.Image(
                painter = androidx.compose.ui.res.painterResource(icon),
                contentDescription = null,
                modifier = Modifier.padding(top = dimens.verticalPadding).clickable {
                    context.startActivity(android.content.Intent(android.content.Intent.ACTION_VIEW, android.net.Uri.parse("geo:${section.latitude},${section.longitude}")))
                },
            )
        }
    }
}

/** The footer of a permit page: the entry button, or the message once the entry is complete. */
@Composable
fun showRetryPrompt(isComplete: Boolean, onClick: () -> Any?, isLoading: Boolean) =
    ActionFooter(isComplete, { onClick() }, isLoading, Modifier)
