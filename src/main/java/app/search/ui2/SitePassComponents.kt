/*
 * Composables for a site-pass search screen: a search bar with a back button, hint and clear
 * button, a heading row for a state code, and clickable result rows. The caller owns the query
 * string: ViewModelScreen shows it, sends each edit up through onValueChange and sends an empty
 * string when the clear button is tapped. Headings and result rows pass the same query to
 * buildHighlightedText, which bolds the matching words. Spacing comes from
 * IconResources.iconLoader.current, or from IconResources.loadIcons() when that value is null.
 */
package app.search.ui2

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
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.permit2.LorroVioSearchItem
import app.theme.IconResources
import app.theme.ThemeProvider
import app.theme.typography
import app.theme.R1SColors
import com.seltalor.r1smobile.R

/**
 * Handles the Code Entry UI and the Site Pass results list.
 */

@Composable
fun CodeEntryContent(
    stateCode: String,
    searchText: String,
    modifier: Modifier = Modifier
) {
    val r1s = typography
    val theme = ThemeProvider.typography.current
    // Falls back to loadIcons() so the spacing values used below are always non-null.
    val dimens = IconResources.iconLoader.current ?: IconResources.loadIcons()

    // Only this Text gets the caller's modifier. The divider below starts from a fresh Modifier,
    // so the two are emitted as siblings and the caller's parent layout decides how they are
    // arranged.
    Text(
        text = buildHighlightedText(stateCode, searchText),
        style = r1s.headlineStyle,
        color = theme.textTitle,
        modifier = modifier.padding(start = dimens.large, top = dimens.small)
    )

    // The divider is inset by the medium spacing on both sides, so it is narrower than the row.
    HorizontalDivider(
        modifier = Modifier.fillMaxWidth().padding(horizontal = dimens.medium, vertical = dimens.extraSmall),
        thickness = 1.dp,
        color = theme.surface
    )
}


/**
 * One result row. The row shows the item name followed by a fixed suffix, with query words in
 * bold.
 */
@Composable
fun SitePassCard(
    item: LorroVioSearchItem,
    searchText: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    val dimens = IconResources.iconLoader.current ?: IconResources.loadIcons()
    Row(
        modifier = modifier.fillMaxWidth().clickable(onClick = onClick)
            .padding(horizontal = dimens.large, vertical = dimens.small),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(
            painter = painterResource(R.drawable.id_card_fill),
            contentDescription = null,
            modifier = Modifier.size(24.dp),
            tint = Color.Unspecified
        )
        Spacer(modifier = Modifier.width(dimens.medium))
        Text(
            text = buildHighlightedText(
                "${item.name} Site Pass",
                searchText
            ),
            color = ThemeProvider.typography.current.textPrimary,
            fontSize = 16.sp
        )
    }
}

// ==================== HELPER FUNCTIONS ====================

// Bolds the first case-insensitive match of every space-separated query word.
fun buildHighlightedText(text: String, query: String): AnnotatedString {
    // The whole text is appended first, so every style range indexes into the final string.
    return buildAnnotatedString {
        append(text)
        if (!query.isBlank()) {
            // Splitting on single spaces gives empty strings for repeated spaces. The length check
            // below skips those.
            val words = query.split(" ")
            for (word in words) {
                if (word.length > 0) {
                    // Only the first case-insensitive hit of each word is bolded. For text "Oak
                    // Site Pass" and query "s pa", "s" bolds index 4 to 5 (the "S" of Site) and
                    // "pa" bolds 9 to 11. Ranges that overlap or repeat are styled more than once,
                    // with the same bold result.
                    val startIndex = text.indexOf(word, ignoreCase = true)
                    if (startIndex >= 0) {
                        val endIndex = startIndex + word.length
                        addStyle(
                            style = SpanStyle(
                                fontWeight = FontWeight.Bold,
                            ),
                            start = startIndex,
                            end = endIndex
                        )
                    }
                }
            }
        }
    }
}


/**
 * A stateless search bar: the text shown is exactly viewModel, so the caller must feed each edit
 * back for it to appear.
 */
@Composable
fun ViewModelScreen(
    viewModel: String,
    onValueChange: (String) -> Unit,
    callback: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val theme = ThemeProvider.typography.current
    val dimens = IconResources.iconLoader.current ?: IconResources.loadIcons()
    var searchText: Boolean by remember { mutableStateOf(false) }


    Column(
        modifier = modifier.fillMaxWidth().background(theme.background)
    ) {
        Row(
            modifier = Modifier.fillMaxWidth().padding(top = dimens.extraSmall),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The back arrow runs callback and has no content description.
            IconButton(
                onClick = callback,
                modifier = Modifier.size(50.dp),
            ) {
                Icon(
                    imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                    contentDescription = null,
                    tint = theme.textPrimary
                )
            }


            // The top and bottom padding sit outside the 48dp height, so the bordered box keeps
            // that height. The clip, background and border share the same 8dp corner shape, and
            // the last padding insets the icon and text inside the border.
            Box(
                modifier = Modifier.weight(1f)
                    .padding(top = dimens.large, end = dimens.mediumSmall, bottom = dimens.extraLarge)
                    .height(48.dp)
                    .clip(RoundedCornerShape(8.dp))
                    .background(theme.surface)
                    .border(1.dp, theme.border, RoundedCornerShape(8.dp))
                    .padding(horizontal = dimens.medium),
                contentAlignment = Alignment.CenterStart
            ) {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Icon(
                        painter = painterResource(R.drawable.ic_search_field),
                        contentDescription = null,
                        modifier = Modifier.size(20.dp),
                        tint = theme.icon
                    )

                    Spacer(modifier = Modifier.width(dimens.extraSmall))

                    Box(
                        modifier = Modifier.weight(1f)
                    ) {
                        // The hint and the field are stacked in one Box. The hint is drawn first,
                        // so the field sits on top of it, and the hint shows only while the text
                        // is empty.
                        if (viewModel.isEmpty()) {
                            Text(
                                text = stringResource(R.string.site_pass),
                                style = TextStyle(color = theme.textHint, fontSize = 16.sp)
                            )
                        }

                        // Keystrokes go straight to onValueChange. ImeAction.Search shows a search
                        // key, but KeyboardActions.Default gives that key no handler here.
                        BasicTextField(
                            value = viewModel,
                            onValueChange = onValueChange,
                            modifier = Modifier.fillMaxWidth().onFocusChanged { searchText = it.isFocused },
                            textStyle = TextStyle(color = theme.textPrimary, fontSize = 16.sp),
                            keyboardOptions = KeyboardOptions(imeAction = ImeAction.Search),
                            keyboardActions = KeyboardActions.Default,
                            singleLine = true,
                            cursorBrush = SolidColor(theme.textPrimary))
                    }
                }
            }
            // The clear button exists only while there is text. Sending "" empties the field and
            // brings the hint back.
            if (viewModel.isNotEmpty()) {
                TextButton(
                    onClick = { onValueChange("") },
                    modifier = Modifier.padding(end = dimens.extraSmall, bottom = dimens.extraSmall),
                ) {
                    TextButtonContent(theme)
                }
            }
        }
        // This divider spans the full width under the bar, unlike the inset one in
        // CodeEntryContent.
        HorizontalDivider(
            modifier = Modifier.fillMaxWidth(),
            thickness = 1.dp,
            color = theme.border
        )
    }
}

/** The search field of the search screens: the query, its edits, and the back button's action. */
@Composable
fun SearchField(
    query: String,
    onQueryChanged: (String) -> Unit,
    action: () -> Any?,
    modifier: Modifier = Modifier,
) {
    // The lambda throws away action's return value, so a function returning anything fits the Unit
    // callback the bar expects.
    ViewModelScreen(query, onQueryChanged, { action() }, modifier)
}

/** The label of the button that clears the search field. */
@Composable
fun TextButtonContent(theme: R1SColors) {
    // Uses the theme's link color, so the clear button reads as a link rather than body text.
    Text(text = stringResource(R.string.cancel), color = theme.link, fontSize = 16.sp)
}
