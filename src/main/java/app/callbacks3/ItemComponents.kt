/*
 * Compose pieces for a bottom sheet that lists rows. renderItems draws the sheet frame with a drag
 * handle, an optional header, a lazy list with an optional spinner over it, and optional footer
 * actions. It hands the rows to sheetItems, which builds each one through ContentLambda. The other
 * composables draw single rows: a text field that takes focus on entry, an image row with a
 * switch, two-line text and a toggle row. Sizes come from LocalDimens, or defaultDimens when none
 * is provided, and colours come from R1SColors through the private aliases at the end.
 */
package app.callbacks3

import androidx.compose.foundation.background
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
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import com.seltalor.r1smobile.R
import theme.LocalDimens
import app.theme.R1SColors
import androidx.compose.foundation.lazy.LazyListScope
import app.compose.composableAs
import app.theme.LocalAppColors as LocalTheme
import theme.defaultDimens


/**
 * An argument-free action for a tapped sheet control; renderItems uses it for the header link, the
 * exit row and the bottom row.
 */
typealias SheetAction = () -> Unit

/**
 * A callback taking one untyped value; renderLabel passes it the field's text, and sheetItems
 * hands three of them to every row.
 */
typealias SelectedState = (Any?) -> Unit

/**
 * Holds the sheet composables, so callers reach them as ItemComponents members.
 */
object ItemComponents {
/**
 * A font size in sp, not a colour: 18.sp for the header name, the first lines of rows and the
 * toggle names.
 */
val primaryTextColor = 18.sp
/**
 * 14.sp, used for the header link, footer labels, the input text, second lines and descriptions.
 */
val secondaryTextColor = 14.sp

/**
 * Each flag adds one part of the sheet. isOpen adds the header, isExpanded adds the spinner,
 * isExit adds the exit row and isSwipeBackCompleted adds the divided bottom row. state,
 * initialState and pendingStateUpdate go to every row in that order.
 */
@Composable
fun renderItems(
    items: List<Any?>,
    isExpanded: Boolean,
    isSelectable: Boolean,
    isOpen: Boolean,
    isExit: Boolean,
    isSwipeBackCompleted: Boolean,
    onBack: SheetAction,
    onDismiss: SheetAction,
    onOverlayDismissed: SheetAction,
    state: SelectedState,
    initialState: SelectedState,
    pendingStateUpdate: SelectedState
) {
    // LocalDimens may hold null, so defaultDimens keeps the sizes defined when no theme provides
    // them.
    val dimens = LocalDimens.current ?: defaultDimens()
    val theme = LocalTheme.current
    // Only the top corners are rounded by spacingLarge, so the sheet's bottom edge stays square.
    Column(
        Modifier.fillMaxWidth()
            .clip(RoundedCornerShape(topStart = dimens.spacingLarge, topEnd = dimens.spacingLarge))
            .background(theme.cardItemBackground)
    ) {
        // Drag handle
        Box(Modifier.fillMaxWidth().padding(top = dimens.spacingMedium), contentAlignment = Alignment.Center) {
            // The handle bar is 45dp by 4dp, taken from the file-level iconSize and spacing
            // values.
            Box(
                Modifier.width(iconSize).height(spacing)
                    .background(theme.handleColor, RoundedCornerShape(dimens.handleCorner))
            )
        }
        if (isOpen) {
            Spacer(Modifier.height(dimens.headerSpacing))
            Row(
                Modifier.fillMaxWidth().padding(horizontal = dimens.spacingMedium),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = stringResource(R.string.name),
                    modifier = Modifier.weight(1f),
                    color = theme.overlaySelectTextColor,
                    style = TextStyle(fontSize = primaryTextColor, fontWeight = FontWeight.Normal)
                )
                // When isSelectable is false, the link is drawn at half alpha and its click is
                // disabled, so taps do nothing. Because padding comes after clickable, the padded
                // area also responds to taps.
                Text(
                    text = stringResource(R.string.select_company),
                    modifier = Modifier.alpha(if (!isSelectable) 0.5f else 1f)
                        .clickable(enabled = isSelectable) { onBack.invoke() }
                        .padding(dimens.spacingSmall),
                    color = theme.overlaySelectCompanyColor,
                    style = TextStyle(fontSize = secondaryTextColor, fontWeight = FontWeight.Medium)
                )
            }
        }
        // weight(1f, fill = false) lets the list grow up to the space that is left but shrink to
        // its content, so a long list cannot push the footer rows off the sheet.
        Box(
            Modifier.fillMaxWidth()
                .weight(1f, fill = false)
                .padding(horizontal = dimens.spacingMedium)
                .padding(top = dimens.spacingLarge)
        ) {
            LazyColumn(Modifier.fillMaxWidth()) {
                sheetItems(items, state, initialState, pendingStateUpdate)
            }
            // The spinner is declared after the LazyColumn in the same Box, so it draws centred on
            // top of the list, which stays visible underneath.
            if (isExpanded) {
                CircularProgressIndicator(
                    modifier = Modifier.align(Alignment.Center),
                    color = theme.overlaySelectCompanyColor,
                    strokeWidth = 2.dp
                )
            }
        }
        if (isExit) {
            Row(
                Modifier.clickable { onDismiss.invoke() }
                    .padding(horizontal = dimens.spacingMedium, vertical = dimens.spacingSmall),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Icon(
                    painter = painterResource(R.drawable.content_icon_tile),
                    contentDescription = null,
                    modifier = Modifier.size(24.dp),
                    tint = theme.overlaySelectCompanyColor
                )
                Spacer(Modifier.width(dimens.spacingSmall))
                Text(
                    text = stringResource(R.string.expired),
                    color = theme.overlaySelectCompanyColor,
                    style = TextStyle(fontSize = secondaryTextColor, fontWeight = FontWeight.Normal)
                )
            }
        }
        // The divider appears only with this row and separates it from the exit row or the list
        // above.
        if (isSwipeBackCompleted) {
            HorizontalDivider(Modifier.fillMaxWidth(), 1.dp, theme.dividerColor)
            Row(
                Modifier.clickable { onOverlayDismissed.invoke() }
                    .padding(horizontal = dimens.spacingMedium, vertical = dimens.spacingSmall),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Icon(
                    painter = painterResource(R.drawable.ic_delete_item),
                    contentDescription = null,
                    modifier = Modifier.size(24.dp),
                    tint = theme.overlaySelectedTextColor
                )
                Spacer(Modifier.width(dimens.spacingSmall))
                Text(
                    text = stringResource(R.string.selected),
                    color = theme.overlaySelectedTextColor,
                    style = TextStyle(fontSize = secondaryTextColor, fontWeight = FontWeight.Normal)
                )
            }
        }
        Spacer(Modifier.height(dimens.spacingLarge))
    }
}

/**
 * text starts empty each time this enters composition and is kept locally. onValueChange receives
 * every edit, and onDone receives the whole text when the keyboard's Done action fires. The image
 * is a 60dp by 40dp thumbnail.
 */
@Composable
fun renderLabel(imageUrl: String, onValueChange: SelectedState, onDone: SelectedState) {
    val dimens = LocalDimens.current ?: defaultDimens()
    val theme = LocalTheme.current
    var text by remember { mutableStateOf("") }
    val focusRequester = remember { FocusRequester() }
    val keyboardController = LocalSoftwareKeyboardController.current
    // Focus the field and show the keyboard once shown
    LaunchedEffect(Unit) {
        focusRequester.requestFocus()
        keyboardController?.show()
    }
    Row(
        Modifier.fillMaxWidth().padding(vertical = dimens.spacingSmall),
        verticalAlignment = Alignment.CenterVertically
    ) {
        AsyncImage(
            model = imageUrl,
            contentDescription = null,
            modifier = Modifier.size(itemWidth, padding).clip(RoundedCornerShape(dimens.imageCorner))
        )
        Spacer(Modifier.width(dimens.spacingLarge))
        // text is set before onValueChange is called, so onDone always sees the latest edit. The
        // decorationBox draws only the bare field, with no hint or border.
        BasicTextField(
            value = text,
            onValueChange = {
                text = it
                onValueChange.invoke(it)
            },
            modifier = Modifier.weight(1f).focusRequester(focusRequester),
            textStyle = TextStyle(
                color = theme.overlaySelectTextColor,
                fontSize = secondaryTextColor,
                fontWeight = FontWeight.Light
            ),
            keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done),
            keyboardActions = KeyboardActions(onDone = { onDone.invoke(text) }),
            singleLine = true,
            cursorBrush = SolidColor(theme.overlaySelectCompanyColor),
            decorationBox = { innerTextField -> innerTextField() }
        )
    }
}

/**
 * value is the image model loaded by Coil, and label is both the row text and the image's content
 * description. onClick is not given the new switch state.
 */
@Composable
fun renderLabeledField(label: String, value: String, checked: Boolean, onClick: () -> Unit) {
    val dimens = LocalDimens.current ?: defaultDimens()
    val corner = dimens.imageCorner
    val theme = LocalTheme.current
    Row(
        Modifier.fillMaxWidth().padding(vertical = dimens.spacingSmall),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The light grey box under the image fills the thumbnail wherever the image has not drawn,
        // for example while loading.
        Box(
            Modifier.size(itemWidth, padding)
                .clip(RoundedCornerShape(corner))
                .background(Color.LightGray)
        ) {
            AsyncImage(
                model = value,
                contentDescription = label,
                modifier = Modifier.size(itemWidth, padding).clip(RoundedCornerShape(corner))
            )
        }
        Spacer(Modifier.width(dimens.spacingLarge))
        Text(
            text = label,
            modifier = Modifier.weight(1f),
            color = theme.overlaySelectTextColor,
            style = TextStyle(fontSize = secondaryTextColor, fontWeight = FontWeight.Light)
        )
        // Local switch state, reset whenever the caller's value changes
        var isChecked by remember(checked) { mutableStateOf(checked) }
        // The switch flips at once from its local state without waiting for the caller, while
        // onClick only reports the tap.
        Switch(
            checked = isChecked,
            onCheckedChange = {
                isChecked = it
                onClick()
            },
            colors = SwitchDefaults.colors(
                checkedThumbColor = Color.White,
                checkedTrackColor = theme.switchCheckedColor,
                uncheckedThumbColor = Color.White,
                uncheckedTrackColor = theme.dividerColor
            )
        )
    }
}

/**
 * itemWidth and padding are used together as the width and height of the 60dp by 40dp row
 * thumbnails.
 */
val itemWidth = 60.dp
/**
 * iconSize and spacing give the width and height of the drag handle in renderItems.
 */
val iconSize = 45.dp
val spacing = 4.dp
val padding = 40.dp

val hintFontSize = 14.sp

/** The rows of the groups sheet, each drawn by the sheet's row renderer (ContentLambda kind 0) with the three callbacks. */
fun LazyListScope.sheetItems(items: List<Any?>, onSelect: SelectedState, onInitial: SelectedState, onPending: SelectedState) {
    // Creates one lazy slot per list element. With no key given, rows are tracked by position, and
    // an empty list shows no rows.
    items(items.size, itemContent = ContentLambda(items, onSelect, onInitial, onPending, 0).composableAs())
}

/** A group row's text: its name over an optional second line; a selected row is shown in the accent colour. */
@Composable
fun renderTwoLinerContent(firstLine: String, secondLine: String, value: Boolean) {
    val theme = LocalTheme.current
    Column {
        Text(firstLine, color = if (value) theme.accent else theme.textPrimary, fontSize = primaryTextColor)
        // An empty string counts as absent, so no blank second line takes up space.
        if (secondLine.isNotEmpty()) {
            Text(secondLine, color = theme.textPrimary, fontSize = secondaryTextColor)
        }
    }
}

/** A group row's leading part, drawn by [leadingIcon]. */
@Composable
fun renderLargeContent(leadingIcon: @Composable (Modifier) -> Unit) {
    // The lambda gets an empty Modifier, so its own code decides the size and shape of the leading
    // part.
    leadingIcon(Modifier)
}

/** A row with a name, an optional description and a switch; a switch tap runs [onToggle]. */
@Composable
fun ToggleableItem(name: String, body: String?, checked: Boolean, onToggle: () -> Unit) {
    Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        Column(Modifier.weight(1f)) {
            Text(name, fontSize = primaryTextColor)
            // Only null hides the description; an empty string still draws an empty line.
            if (body != null) {
                Text(body, fontSize = secondaryTextColor)
            }
        }
        // The switch shows only the caller's checked value and drops the value passed to
        // onCheckedChange. It does not move until the caller recomposes with a new value, unlike
        // the switch in renderLabeledField.
        Switch(checked = checked, onCheckedChange = { onToggle() })
    }
}
}

/**
 * These aliases map sheet roles onto the R1SColors fields; changing one recolours each place that
 * uses that role.
 */
private val R1SColors.cardItemBackground: Color get() = background
private val R1SColors.handleColor: Color get() = border
private val R1SColors.overlaySelectTextColor: Color get() = textPrimary
/**
 * The company link, the bottom row text and the checked switch track all resolve to accent, so
 * they always share one colour.
 */
private val R1SColors.overlaySelectCompanyColor: Color get() = accent
private val R1SColors.overlaySelectedTextColor: Color get() = accent
private val R1SColors.switchCheckedColor: Color get() = accent
