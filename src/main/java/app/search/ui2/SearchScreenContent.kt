/*
 * Compose building blocks for a destination search screen: a search header, fixed rows for current
 * location and clearing history, section headers, suggestion rows, and a getting-started panel.
 * Every composable reads colours from LocalAppColors and sizes from LocalAppDimens, falling back
 * to defaultAppDimens when none is provided. None of them holds state: the caller owns the search
 * text and focus, and each tap, edit or keyboard action goes back through a callback. Suggestion
 * rows delegate their leading icon to showEntityIcon, which picks it from the item's entity type.
 * The last three functions are overloads that adapt other callback types and parameter names onto
 * the primary versions.
 */
package app.search.ui2

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.AppPalette
import app.theme.LocalAppColors
import app.theme.LocalAppDimens
import app.theme.defaultAppDimens
import com.seltalor.r1smobile.R
import com.seltalor.r1smobile.model.SearchSuggestItemData
import app.search.suggest.DeferredSearchLambda
import payment.DispatchLambda
import java.util.Locale

/**
 * Static help panel: a banner image, then a medium-weight heading and a body paragraph. Each text
 * is inset by the default margin and centred horizontally on the mild surface. The image has a
 * null content description, so accessibility services treat it as decorative.
 */
@Composable
internal fun showGettingStarted(modifier: Modifier = Modifier) {
    val colors = LocalAppColors.current
    // When no dimens are supplied through the composition local, the defaults are used instead;
    // every composable here repeats this fallback.
    val dimens = LocalAppDimens.current ?: defaultAppDimens()
    Column(
        modifier = modifier.fillMaxWidth().background(colors.surfaceMild),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Image(
            painter = painterResource(R.drawable.academy_banner),
            contentDescription = null,
        )
        Text(
            text = "Need some help getting started?",
            modifier = Modifier.padding(horizontal = dimens.defaultMargin),
            style =
                TextStyle(
                    color = colors.ui01,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Medium,
                ),
        )
        Spacer(modifier = Modifier.height(dimens.spacingMedium))
        Text(
            text =
                "Click \"Use My Current Location\" to find out what's in the " +
                    "area around you, or enter the name of a city, campground, " +
                    "or other destination in the space above to search Recreation.gov.",
            modifier = Modifier.padding(horizontal = dimens.defaultMargin),
            style =
                TextStyle(
                    color = colors.ui01,
                    fontSize = 14.sp,
                    lineHeight = 21.sp,
                ),
        )
    }
}

/**
 * One tappable suggestion row: a leading icon, a one-line title with the query words in bold, an
 * optional one-line sub label, and a full-width divider. Because clickable sits on the outer
 * Column, the bottom spacer and divider are part of the tap target too.
 */
@Composable
internal fun showSuggestionItem(
    item: SearchSuggestItemData,
    searchText: String,
    onClick: () -> Unit,
) {
    val colors = LocalAppColors.current
    val dimens = LocalAppDimens.current ?: defaultAppDimens()
    Column(
        modifier =
            Modifier
                .fillMaxWidth()
                .background(colors.surfaceMild)
                .clickable(onClick = onClick),
    ) {
        Row(
            modifier = Modifier.fillMaxWidth().padding(top = dimens.spacingMedium),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The 20dp size passed here becomes the outer bounds of the plain icon or of the
            // circular badge drawn by showEntityIcon.
            showEntityIcon(item = item, modifier = Modifier.size(20.dp))
            Spacer(modifier = Modifier.width(dimens.spacingTiny))
            // weight(1f) gives the text column whatever width is left after the icon and spacer,
            // so long titles are ellipsized at the row edge. Label example: "GRAND  canyon "
            // lowercases, splits into "grand", "", "canyon", "", and after the trim becomes "Grand
            // Canyon"; the double space survives, and a null label gives an empty string.
            Column(modifier = Modifier.weight(1f)) {
                // Lowercase the label, then capitalize each word
                val text =
                    item.text?.let { t ->
                        t.lowercase(Locale.ROOT)
                            .split(" ")
                            .joinToString(" ") { word ->
                                word.replaceFirstChar { it.titlecase(Locale.ROOT) }
                            }
                            .trim()
                    } ?: ""
                // A blank query leaves the title unstyled. Otherwise matching is case-insensitive,
                // but the output keeps the title's own casing.
                val annotatedText =
                    if (searchText.isBlank()) {
                        buildAnnotatedString { append(text) }
                    } else {
                        buildAnnotatedString {
                            // currentIndex marks the end of the last bolded span, and each search
                            // starts there. Matches are therefore taken left to right and never
                            // overlap, and a word that occurs only before an earlier match stays
                            // plain.
                            var currentIndex = 0
                            // further refine the text that needs to be bold if possible
                            val lowerCaseText = text.lowercase(Locale.ROOT)
                            // Splitting on single spaces gives empty pieces for repeated, leading
                            // or trailing spaces. The filter drops them, since an empty part would
                            // match at currentIndex and add an empty bold span.
                            val searchParts =
                                searchText.split(" ").filter {
                                    it.isNotEmpty()
                                }

                            // Trace for title "Yosemite Valley" and query "val yos": "val" is
                            // found at 9, so "Yosemite " is appended plain, "Val" in bold, and
                            // currentIndex becomes 12. "yos" is then searched from 12, is not
                            // found and is skipped. The tail "ley" is appended after the loop.
                            searchParts.forEach { part ->
                                val lowerCasePart = part.lowercase(Locale.ROOT)
                                val startIndex = lowerCaseText.indexOf(lowerCasePart, currentIndex)
                                // A part with no match adds nothing and leaves currentIndex
                                // unchanged, so later parts still search from the same place.
                                if (startIndex >= 0) {
                                    // Appends the plain text between the previous match and this
                                    // one; nothing is appended when the match starts exactly at
                                    // currentIndex.
                                    if (startIndex > currentIndex) {
                                        append(text.substring(currentIndex, startIndex))
                                    }
                                    withStyle(
                                        style = SpanStyle(fontWeight = FontWeight.Bold),
                                    ) {
                                        // The bold characters are taken from the displayed title,
                                        // not from the query, so they keep the title's
                                        // capitalization.
                                        append(text.substring(startIndex, startIndex + part.length))
                                    }
                                    currentIndex = startIndex + part.length
                                }
                            }
                            // Appends whatever follows the last match, or the whole title when no
                            // part matched.
                            if (currentIndex < text.length) {
                                append(text.substring(currentIndex))
                            }
                        }
                    }
                Text(
                    text = annotatedText,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = TextStyle(color = colors.ui01, fontSize = 14.sp),
                )
                val subLabelText = item.subLabelText
                // The sub label and the small spacer above it are emitted only when the sub label
                // has non-blank text.
                if (!subLabelText.isBlank()) {
                    Spacer(modifier = Modifier.height(dimens.spacingSmall))
                    Text(
                        text = subLabelText,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = TextStyle(color = colors.ui01, fontSize = 12.sp),
                    )
                }
            }
        }
        // This gap matches the row's top padding, giving the same spacing above and below the
        // content before the divider.
        Spacer(modifier = Modifier.height(dimens.spacingMedium))
        HorizontalDivider(
            modifier = Modifier.fillMaxWidth(),
            thickness = 1.dp,
            color = colors.border,
        )
    }
}

/**
 * Full-width tappable row showing the "Clear Search History" link text. Background and clickable
 * come before padding, so the painted and tappable area includes the vertical padding, not just
 * the text.
 */
@Composable
internal fun showClearHistory(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val colors = LocalAppColors.current
    val dimens = LocalAppDimens.current ?: defaultAppDimens()
    Box(
        modifier =
            modifier
                .fillMaxWidth()
                .background(colors.surfaceMild)
                .clickable(onClick = onClick)
                .padding(vertical = dimens.checkboxSize),
    ) {
        Text(
            text = "Clear Search History",
            maxLines = 1,
            style = TextStyle(color = colors.link, fontSize = 14.sp, fontWeight = FontWeight.Medium),
        )
    }
}

/**
 * Small one-line section title with spacingLarge above it, then a full-width divider. The caller's
 * modifier applies to the outer column.
 */
@Composable
internal fun showSectionHeader(
    title: String,
    modifier: Modifier = Modifier,
) {
    val colors = LocalAppColors.current
    val dimens = LocalAppDimens.current ?: defaultAppDimens()
    Column(
        modifier = modifier.fillMaxWidth().background(colors.surfaceMild),
    ) {
        // maxLines = 1 keeps every header to a single line regardless of title length.
        Text(
            text = title,
            modifier = Modifier.padding(top = dimens.spacingLarge),
            maxLines = 1,
            style = TextStyle(color = colors.ui01, fontSize = 12.sp),
        )
        Spacer(modifier = Modifier.height(dimens.iconMarginTop))
        HorizontalDivider(
            modifier = Modifier.fillMaxWidth(),
            thickness = 1.dp,
            color = colors.border,
        )
    }
}

/**
 * Chooses the leading icon by exact, case-sensitive string match on item.entityType; any value not
 * listed falls to the else branch. The result is either a plain drawable sized by the caller's
 * modifier, with Color.Unspecified keeping its own colours, or a circular badge filled from
 * AppPalette with a 10dp white glyph centred inside.
 */
@Composable
internal fun showEntityIcon(
    item: SearchSuggestItemData,
    modifier: Modifier,
) {
    when (item.entityType) {
        "campground" -> {
            // Campgrounds use the day-pass drawable when item.isDayUse() is true, otherwise the
            // campground drawable.
            Icon(
                painter =
                    painterResource(
                        if (item.isDayUse()) {
                            R.drawable.ic_day_pass
                        } else {
                            R.drawable.ic_campground
                        },
                    ),
                contentDescription = null,
                modifier = modifier,
                tint = Color.Unspecified,
            )
        }

        "venuereservations" -> {
            val dimens = LocalAppDimens.current ?: defaultAppDimens()
            // Badge order: clipping to a circle before painting makes the fill round, and the
            // padding by iconMarginTop keeps the glyph inside the circle. With the 20dp size from
            // showSuggestionItem, this gives a 20dp circle around a 10dp glyph.
            Box(
                modifier =
                    modifier
                        .clip(CircleShape)
                        .background(Color(AppPalette.accentShade01.toULong()))
                        .padding(dimens.iconMarginTop),
                contentAlignment = Alignment.Center,
            ) {
                Icon(
                    painter = painterResource(R.drawable.venuereservations),
                    contentDescription = null,
                    modifier = Modifier.size(10.dp),
                    tint = Color.White,
                )
            }
        }

        "recarea" -> {
            Icon(
                painter = painterResource(R.drawable.ic_place),
                contentDescription = null,
                modifier = modifier,
                tint = Color.Unspecified,
            )
        }

        "tour", "torsatia", "ticketfacility", "torsatia_tour" -> {
            val dimens = LocalAppDimens.current ?: defaultAppDimens()
            // Same badge layout as the venue case, with the timed-entry glyph, shared by the four
            // listed types.
            Box(
                modifier =
                    modifier
                        .clip(CircleShape)
                        .background(Color(AppPalette.accentShade01.toULong()))
                        .padding(dimens.iconMarginTop),
                contentAlignment = Alignment.Center,
            ) {
                Icon(
                    painter = painterResource(R.drawable.ic_timed_entry),
                    contentDescription = null,
                    modifier = Modifier.size(10.dp),
                    tint = Color.White,
                )
            }
        }

        "pass", "interagencypass", "activitypass" -> {
            Icon(
                painter = painterResource(R.drawable.ic_news),
                contentDescription = null,
                modifier = modifier,
                tint = Color.Unspecified,
            )
        }

        "permit", "lorrovio", "vehiclepermit" -> {
            val dimens = LocalAppDimens.current ?: defaultAppDimens()
            // Same badge layout, but filled with accentShade02 instead of accentShade01 and
            // holding the permit glyph.
            Box(
                modifier =
                    modifier
                        .clip(CircleShape)
                        .background(Color(AppPalette.accentShade02.toULong()))
                        .padding(dimens.iconMarginTop),
                contentAlignment = Alignment.Center,
            ) {
                Icon(
                    painter = painterResource(R.drawable.ic_permit),
                    contentDescription = null,
                    modifier = Modifier.size(10.dp),
                    tint = Color.White,
                )
            }
        }

        else -> {
            // Fallback icon for any entity type not matched above.
            Icon(
                painter = painterResource(R.drawable.ic_my_location),
                contentDescription = null,
                modifier = modifier,
                tint = Color.Unspecified,
            )
        }
    }
}

/**
 * Fixed "Use My Current Location" row laid out like a suggestion row: top padding, a 20dp icon,
 * the text, a bottom spacer and a divider, all inside one clickable column.
 */
@Composable
internal fun showCurrentLocation(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val colors = LocalAppColors.current
    val dimens = LocalAppDimens.current ?: defaultAppDimens()
    Column(
        modifier =
            modifier
                .fillMaxWidth()
                .background(colors.surfaceMild)
                .clickable(onClick = onClick),
    ) {
        Row(
            modifier = Modifier.fillMaxWidth().padding(top = dimens.spacingMedium),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Icon(
                painter = painterResource(R.drawable.ic_my_location),
                contentDescription = null,
                modifier = Modifier.size(20.dp),
                tint = Color.Unspecified,
            )
            Spacer(modifier = Modifier.width(dimens.spacingTiny))
            Text(
                text = "Use My Current Location",
                style = TextStyle(color = colors.ui01, fontSize = 14.sp),
            )
        }
        Spacer(modifier = Modifier.height(dimens.spacingMedium))
        HorizontalDivider(
            modifier = Modifier.fillMaxWidth(),
            thickness = 1.dp,
            color = colors.border,
        )
    }
}

/**
 * Stateless search header: the caller owns searchText, focus and every action, and this function
 * only renders and forwards events. The layout is a back button, a bordered input box taking the
 * remaining width, a Cancel button shown on condition, and a divider below.
 */
@Composable
internal fun showSearchBar(
    searchText: String,
    onSearchTextChange: (String) -> Unit,
    onBackClick: () -> Unit,
    onCancelClick: () -> Unit,
    onSearchAction: () -> Unit,
    isSearchFocused: Boolean,
    onFocusChange: (FocusState) -> Unit,
    focusRequester: FocusRequester,
    modifier: Modifier,
) {
    val colors = LocalAppColors.current
    val dimens = LocalAppDimens.current ?: defaultAppDimens()
    Column(
        modifier = modifier.fillMaxWidth().background(colors.accentShade01),
    ) {
        Row(
            modifier = Modifier.fillMaxWidth().padding(top = dimens.iconMarginTop),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The auto-mirrored arrow flips in right-to-left layouts. The button is given a 50dp
            // touch target.
            IconButton(onClick = onBackClick, modifier = Modifier.size(50.dp)) {
                Icon(
                    imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                    contentDescription = null,
                    tint = colors.ui01,
                )
            }
            // Modifier order matters here. The first padding is margin outside the field; then
            // come the 48dp height, the clip and background that paint the rounded field, and the
            // outline border. The last padding insets the contents horizontally. Moving the first
            // padding after background would paint the margin as well.
            Box(
                modifier =
                    Modifier
                        .weight(1f)
                        .padding(
                            top = dimens.spacingLarge,
                            end = dimens.spacingMedium,
                            bottom = dimens.inputBottomPadding,
                        )
                        .height(48.dp)
                        .clip(RoundedCornerShape(8.dp))
                        .background(colors.fieldBackground)
                        .border(1.dp, colors.border, RoundedCornerShape(8.dp))
                        .padding(horizontal = dimens.inputPadding),
                contentAlignment = Alignment.CenterStart,
            ) {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Icon(
                        painter = painterResource(R.drawable.ic_search),
                        contentDescription = null,
                        modifier = Modifier.size(20.dp),
                        tint = colors.text02,
                    )
                    Spacer(modifier = Modifier.width(dimens.iconMarginTop))
                    // The placeholder is composed before the text field in the same Box, so the
                    // field is drawn over it at the same start position. The placeholder
                    // disappears with the first character because it depends on
                    // searchText.isEmpty().
                    Box(modifier = Modifier.weight(1f)) {
                        // Placeholder shown under the field while it is empty
                        if (searchText.isEmpty()) {
                            Text(
                                text = "Enter Destination",
                                style = TextStyle(color = colors.textPlaceholder, fontSize = 16.sp),
                            )
                        }
                        // Each edit goes straight to onSearchTextChange, and the displayed value
                        // only changes when the caller passes back new searchText. focusRequester
                        // lets the caller move focus into the field. singleLine with
                        // ImeAction.Search makes the keyboard's action key call onSearchAction.
                        BasicTextField(
                            value = searchText,
                            onValueChange = onSearchTextChange,
                            modifier =
                                Modifier
                                    .fillMaxWidth()
                                    .focusRequester(focusRequester)
                                    .onFocusChanged { onFocusChange(it) },
                            textStyle = TextStyle(color = colors.ui01, fontSize = 16.sp),
                            keyboardOptions = KeyboardOptions(imeAction = ImeAction.Search),
                            keyboardActions = KeyboardActions(onSearch = { onSearchAction() }),
                            singleLine = true,
                            cursorBrush = SolidColor(colors.ui01),
                        )
                    }
                }
            }
            // Either condition is enough, so Cancel stays visible after focus is lost for as long
            // as the field holds text.
            if (isSearchFocused || searchText.isNotEmpty()) {
                TextButton(
                    onClick = onCancelClick,
                    modifier = Modifier.padding(end = dimens.iconMarginTop, bottom = dimens.iconMarginTop),
                ) {
                    Text(
                        text = "Cancel",
                        style = TextStyle(color = colors.link, fontSize = 14.sp),
                    )
                }
            }
        }
        HorizontalDivider(
            modifier = Modifier.fillMaxWidth(),
            thickness = 1.dp,
            color = colors.border,
        )
    }
}

/**
 * Adapter overload: wraps the DeferredSearchLambda in a plain () -> Unit lambda, so the call
 * resolves to the primary showClearHistory.
 */
@Composable
internal fun showClearHistory(onClick: DeferredSearchLambda, modifier: Modifier = Modifier) {
    showClearHistory({ onClick.invoke() }, modifier)
}

/**
 * Same adapter pattern for DispatchLambda, forwarding to the primary showSuggestionItem through a
 * trailing lambda.
 */
@Composable
internal fun showSuggestionItem(item: SearchSuggestItemData, searchText: String, onClick: DispatchLambda) {
    showSuggestionItem(item, searchText) { onClick.invoke() }
}

/**
 * The search bar of the suggestions screen: showTrash (the clear flag) shows the Cancel button,
 * and focus changes are reported through onTrashClick; the IME search action runs
 * onCurrentLocationClick, which submits the typed text.
 */
@Composable
internal fun showSearchBar(
    query: String,
    onQueryChange: (Any?) -> Unit,
    onSearchClick: () -> Unit,
    onVoiceClick: () -> Unit,
    onCurrentLocationClick: () -> Unit,
    showTrash: Boolean,
    onTrashClick: (Any?) -> Unit,
    focusResult: FocusRequester,
) {
    // Parameter mapping: onSearchClick serves as the back action. Cancel first sends an empty
    // string through onQueryChange, then calls onVoiceClick. onTrashClick receives only the
    // Boolean isFocused, not the FocusState. The modifier is always the default empty Modifier.
    showSearchBar(
        searchText = query,
        onSearchTextChange = { onQueryChange(it) },
        onBackClick = onSearchClick,
        onCancelClick = {
            onQueryChange("")
            onVoiceClick()
        },
        onSearchAction = onCurrentLocationClick,
        isSearchFocused = showTrash,
        onFocusChange = { onTrashClick(it.isFocused) },
        focusRequester = focusResult,
        modifier = Modifier,
    )
}
