/*
 * Reusable Compose widgets for a filter panel: toggle rows, a divider, section titles, a link and
 * a quantity stepper. Each one reads its spacing values from IconResources.iconLoader.current,
 * falling back to IconResources.loadIcons() when that is null, and takes its colours from
 * ThemeProvider.typography.current. None of them keeps its own selection or count: values come in
 * as parameters and changes go out through callbacks, so the caller must store the new value and
 * recompose before anything on screen changes. filterSection builds its list from labeledSwitch
 * rows and an optional linkText.
 */
package app.search.ui2

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.IconResources
import app.theme.ThemeProvider
import com.seltalor.r1smobile.R

// ── labeledSwitch ─────────────────────────────────────────────────────────────

/**
 * Full-width clickable row with a label and a checkbox; tapping the row toggles the value.
 */
@Composable
fun labeledSwitch(
    label: String,
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Spacing comes from the current value when one is present, otherwise from a freshly loaded
    // set, so the row still lays out without a provider above it.
    val dimens = IconResources.iconLoader.current
        ?: IconResources.loadIcons()
    // Two paths report a change: a tap on the row passes the negation of the checked parameter,
    // and a tap on the checkbox passes the value the checkbox itself reports. Neither path flips
    // any state here, so if the caller ignores the callback the row keeps showing the old value.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .clickable { onCheckedChange(!checked) }
            .padding(
                horizontal = dimens.spacingMiniX,
                vertical = dimens.spacingSuperTiny,
            ),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // weight(1f) gives the label all the width the checkbox does not need, which pushes the
        // checkbox to the end edge. The label turns SemiBold while checked, so selection shows in
        // the text as well as in the box.
        Text(
            text = label,
            modifier = Modifier.weight(1f),
            color = ThemeProvider.typography.current.text01,
            style = TextStyle(
                fontSize = 14.sp,
                fontWeight = if (checked) FontWeight.SemiBold else FontWeight.Normal,
            ),
        )
        Checkbox(
            checked = checked,
            onCheckedChange = onCheckedChange,
            colors = CheckboxDefaults.colors(
                checkedColor = ThemeProvider.typography.current.brand01,
                uncheckedColor = ThemeProvider.typography.current.border01,
                checkmarkColor = ThemeProvider.typography.current.surface01,
            ),
        )
    }
}

// ── divider ───────────────────────────────────────────────────────────────────

@Composable
fun divider(modifier: Modifier = Modifier) {
    val dimens = IconResources.iconLoader.current
        ?: IconResources.loadIcons()
    // The padding insets the line by spacingMiniX on both sides, which lines it up with the rows
    // that use the same horizontal spacing.
    HorizontalDivider(
        modifier = modifier.padding(horizontal = dimens.spacingMiniX),
        thickness = 1.dp,
        color = ThemeProvider.typography.current.border01,
    )
}

// ── filterSection ─────────────────────────────────────────────────────────────

/**
 * Section with a title and a list of toggles, keyed by the first value of each pair
 * and labelled by the second.
 */
@Composable
fun filterSection(
    title: String,
    filters: List<Pair<String, String>>,
    filterSelections: Map<String, Boolean>,
    onSelectionChanged: (String, Boolean) -> Unit,
    isExpanded: Boolean = true,
    expandLabel: String? = null,
    onExpandClicked: (() -> Unit)? = null,
) {
    val dims = IconResources.iconLoader.current
        ?: IconResources.loadIcons()
    Column(modifier = Modifier.fillMaxWidth()) {
        Text(
            text = title,
            modifier = Modifier.padding(
                start = dims.spacingMiniX,
                top = dims.spacingMiniX,
                end = dims.spacingMiniX,
                bottom = 0.dp,
            ),
            color = ThemeProvider.typography.current.text01,
            style = TextStyle(fontSize = 14.sp, fontWeight = FontWeight.Medium),
        )
        // The title has no bottom padding, so this spacer alone sets the gap between the title and
        // the first toggle.
        Spacer(modifier = Modifier.height(dims.spacingMiniX))
        // A collapsed section shows only the first three filters
        val visible = if (isExpanded) filters else filters.take(3)
        // The row order follows the list order. If the same key appears twice, both rows show the
        // same selection and both report that key.
        for ((key, label) in visible) {
            // A key that has no entry in the map shows as unchecked. Extra map entries that match
            // no listed key are simply ignored.
            val selected = filterSelections[key] ?: false
            // The lambda captures the key, so the caller is told which filter changed. For
            // example, with the pair ("wifi", "Wi-Fi"), a row tap while unselected calls
            // onSelectionChanged("wifi", true).
            labeledSwitch(
                label = label,
                checked = selected,
                onCheckedChange = { onSelectionChanged(key, it) },
            )
        }
        // "Show more" link
        if (!isExpanded && expandLabel != null && onExpandClicked != null && filters.size > 3) {
            // The link appears only when the section is collapsed, both the label and the callback
            // were supplied, and some filters are hidden. With five filters, three rows are shown
            // plus the link; with exactly three, no link is shown. Expanding is left to the
            // caller, who must pass isExpanded = true afterwards.
            linkText(text = expandLabel, onClick = onExpandClicked)
        }
    }
}

// ── quantityStepper ───────────────────────────────────────────────────────────

/**
 * Row with a label, then a decrement button, the display text and an increment button.
 */
@Composable
fun quantityStepper(
    modifier: Modifier = Modifier,
    label: String,
    count: Int,
    displayText: String,
    onDecrement: () -> Unit,
    onIncrement: () -> Unit,
    isSelected: Boolean,
    enabled: Boolean = true,
) {
    val dimens = IconResources.iconLoader.current
        ?: IconResources.loadIcons()

    // Outer Row: label + stepper group
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = dimens.spacingMiniX, vertical = dimens.spacingMiniX),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Label text
        Text(
            text = label,
            color = ThemeProvider.typography.current.text01,
            style = TextStyle(fontSize = 14.sp, fontWeight = FontWeight.Medium),
        )

        // Stepper group
        Row(verticalAlignment = Alignment.CenterVertically) {
            // Decrement button, clickable without ripple only when isSelected
            run {
                // The box is the same 30dp as the icon, so the tap target matches the drawn icon.
                // With indication = null, a tap shows no ripple.
                var decMod: Modifier = Modifier.size(30.dp)
                // Decrement can be tapped only while isSelected is true, and increment only while
                // enabled is true. The two gates are independent, so a caller can allow one
                // direction and block the other, for example at a lower or upper limit.
                if (isSelected) {
                    decMod = decMod.clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null,
                        onClick = onDecrement,
                    )
                }
                Box(modifier = decMod, contentAlignment = Alignment.Center) {
                    // When the button cannot be tapped, the icon is drawn at 40% opacity, so the
                    // dimmed look matches the missing click handler.
                    Image(
                        painter = painterResource(R.drawable.ic_stepper_decrease),
                        contentDescription = "Decrease",
                        modifier = Modifier.size(30.dp),
                        alpha = if (isSelected) 1.0f else 0.4f,
                    )
                }
            }

            // count is used only to choose the text colour. It does not gate either button, and
            // any value of zero or below is drawn in the disabled colour.
            Spacer(modifier = Modifier.width(dimens.spacingMiniX))

            // Display text, dimmed while the count is zero
            Text(
                text = displayText,
                modifier = Modifier.width(40.dp),
                color = if (count > 0) ThemeProvider.typography.current.text01
                        else ThemeProvider.typography.current.disabled01,
                textAlign = TextAlign.Center,
                style = TextStyle(fontSize = 12.sp, fontWeight = FontWeight.Normal),
            )

            Spacer(modifier = Modifier.width(dimens.spacingMiniX))

            // Increment button, clickable without ripple only when enabled
            run {
                // The increment button is built the same way as the decrement button, but its
                // click handler and opacity follow enabled instead of isSelected.
                var incMod: Modifier = Modifier.size(30.dp)
                if (enabled) {
                    incMod = incMod.clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null,
                        onClick = onIncrement,
                    )
                }
                Box(modifier = incMod, contentAlignment = Alignment.Center) {
                    Image(
                        painter = painterResource(R.drawable.ic_stepper_increase),
                        contentDescription = "Increase",
                        modifier = Modifier.size(30.dp),
                        alpha = if (enabled) 1.0f else 0.4f,
                    )
                }
            }
        }
    }
}

// ── sectionTitle ──────────────────────────────────────────────────────────────

@Composable
fun sectionTitle(title: String, modifier: Modifier = Modifier) {
    val dims = IconResources.iconLoader.current
        ?: IconResources.loadIcons()
    // At 18sp SemiBold, this is larger than the 14sp labels used by the other widgets here, so it
    // reads as the heading above them.
    Text(
        text = title,
        modifier = modifier.padding(horizontal = dims.spacingMiniX, vertical = dims.spacingMiniX),
        color = ThemeProvider.typography.current.text01,
        style = TextStyle(fontSize = 18.sp, fontWeight = FontWeight.SemiBold),
    )
}

// ── linkText ──────────────────────────────────────────────────────────────────

/**
 * Small clickable link text.
 */
@Composable
fun linkText(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val dims = IconResources.iconLoader.current
        ?: IconResources.loadIcons()
    // clickable comes before padding in the chain, so the tappable area includes the start and
    // bottom padding as well as the text.
    Text(
        text = text,
        modifier = modifier
            .clickable(onClick = onClick)
            .padding(start = dims.spacingMiniX, bottom = dims.spacingMiniX),
        color = ThemeProvider.typography.current.link01,
        style = TextStyle(fontSize = 14.sp, fontWeight = FontWeight.Normal),
    )
}

// ── labeledCheckbox ───────────────────────────────────────────────────────────

/**
 * Row with a label and a switch.
 */
@Composable
fun labeledCheckbox(
    label: String,
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
    modifier: Modifier = Modifier,
) {
    val dims = IconResources.iconLoader.current
        ?: IconResources.loadIcons()
    // Only the switch reacts to taps; the row and label are not clickable. The padding has no
    // bottom value, so stacked rows rely on the top padding of the next row for their spacing.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(start = dims.spacingMiniX, top = dims.spacingMiniX, end = dims.spacingMiniX),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = label,
            color = ThemeProvider.typography.current.text01,
            style = TextStyle(fontSize = 14.sp, fontWeight = FontWeight.Medium),
        )
        // The thumb uses surface01 in both states, so the on and off states differ only by the
        // track colour: brand01 when on, disabled01 when off.
        Switch(
            checked = checked,
            onCheckedChange = onCheckedChange,
            colors = SwitchDefaults.colors(
                checkedThumbColor = ThemeProvider.typography.current.surface01,
                checkedTrackColor = ThemeProvider.typography.current.brand01,
                uncheckedThumbColor = ThemeProvider.typography.current.surface01,
                uncheckedTrackColor = ThemeProvider.typography.current.disabled01,
            ),
        )
    }
}
