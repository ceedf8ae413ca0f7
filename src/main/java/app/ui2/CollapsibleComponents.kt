/*
 * Compose building blocks for permit details: section headers that fold open, grouped sections
 * whose groups each fold open on their own, an HTML block that switches between a short and a full
 * text, a sign-in prompt row, and a theme color lookup. A section draws SectionHeader and, while
 * the caller marks it expanded, one GroupItem per group. GroupItem keeps each group's open state
 * and passes it to the stateless GroupRow, which shows the body HTML and, for groups with
 * coordinates, a map image whose tap opens a geo intent through UiActionRunner. The section's open
 * state belongs to the caller, which flips it in onSectionToggle, while the group and HTML toggles
 * are remembered locally. Most colors come from LocalAppColors or from resolveColor, which reads
 * theme attributes at runtime and uses app colors in previews.
 */
package app.ui2

import app.permit.ui.PermitDetailExpandableData
import com.seltalor.r1smobile.R

import android.app.Activity
import android.util.TypedValue
import androidx.annotation.AttrRes
import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.content.ContextCompat
import app.permit.ui.PermitDetailActions
import app.permit.ui.PermitDetailGroup
import app.search.ui2.HtmlText
import app.theme.LocalAppColors

object CollapsibleComponents {
    /**
     * A stateless, full-width 70dp header row. The caller owns the expanded flag and flips it in
     * onClick; this row only picks the arrow and forwards the tap.
     */
    @Composable
    @JvmStatic
    fun SectionHeader(
        modifier: Modifier = Modifier,
        onClick: () -> Unit,
        title: String,
        expanded: Boolean,
    ) {
        // The arrow points up while expanded and down while collapsed, so it shows the direction
        // the next tap will move the content.
        val arrowIcon = painterResource(
            if (expanded) R.drawable.baseline_keyboard_arrow_up_24 else R.drawable.baseline_keyboard_arrow_down_24
        )
        // Background and clickable come before padding, so both the fill and the tap area cover
        // the padded edges too.
        Row(
            modifier = modifier
                .fillMaxWidth()
                .height(70.dp)
                .background(resolveColor(R.attr.permitSectionHeaderColor))
                .clickable(onClick = onClick)
                .padding(horizontal = 16.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // A weight of 1f gives the title all the width the icon leaves, which pushes the arrow
            // to the end of the row.
            Text(
                text = title,
                modifier = Modifier.weight(1f),
                color = LocalAppColors.current.text01,
                fontSize = 14.sp
            )
            Icon(
                painter = arrowIcon,
                contentDescription = null,
                tint = resolveColor(R.attr.permitLinkColor)
            )
        }
    }

    /**
     * A section whose body is the list of groups. animateContentSize on the column animates the
     * height change when the caller flips expanded.
     */
    @Composable
    @JvmStatic
    fun GroupedSection(
        title: String,
        groups: List<PermitDetailGroup>,
        expanded: Boolean,
        onSectionToggle: () -> Unit,
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(resolveColor(R.attr.defaultBgColor))
                .animateContentSize()
        ) {
            SectionHeader(
                onClick = onSectionToggle,
                title = title,
                expanded = expanded,
            )
            // The groups are composed only while expanded. Collapsing the section removes every
            // GroupItem from composition, so each one's remembered open state is lost and comes
            // back as open on the next expand.
            if (expanded) {
                groups.forEach { group ->
                    GroupItem(group = group)
                }
            }
        }
    }


    @Composable
    @JvmName("CollapsibleHtmlOfState")
    fun CollapsibleHtml(isCollapsed: String?, html: String, isLong: Boolean, modifier: Modifier) =
        CollapsibleHtml(htmlCollapsed = if (isLong) isCollapsed.orEmpty() else html, htmlFull = html, expanded = isLong, modifier = modifier)

    @Composable
    @JvmName("GroupedSectionOfData")
    fun GroupedSection(title: String, groups: List<PermitDetailExpandableData>, expanded: Boolean, onSectionToggle: () -> Unit) =
        GroupedSection(title, groups.map { PermitDetailGroup(it.name, it.value, latitude = it.latitude, longitude = it.longitude) }, expanded, onSectionToggle)

    /**
     * Here expanded means that a shorter form exists, not that the text is open. When it is false,
     * htmlFull is always shown and no toggle appears. When it is true, htmlCollapsed is shown
     * until the "more" row is tapped.
     */
    @Composable
    @JvmStatic
    fun CollapsibleHtml(
        htmlCollapsed: String,
        htmlFull: String,
        expanded: Boolean,
        modifier: Modifier,
    ) {
        // Remembered without keys, so the open or closed choice survives recomposition and stays
        // in place even when new texts arrive at the same call site.
        var showFull by remember { mutableStateOf(false) }
        Column(
            modifier = modifier
                .fillMaxWidth()
        ) {
            HorizontalDivider(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 5.dp, vertical = 5.dp),
                thickness = 1.dp,
                color = LocalAppColors.current.divider
            )
            // Show either the collapsed or full HTML content
            HtmlText(
                html = if (showFull || !expanded) htmlFull else htmlCollapsed,
            )
            // The toggle row's label and arrow both follow showFull: a down arrow with "more"
            // while short, and an up arrow with "less" while full.
            if (expanded) {
                // Toggle row with arrow icon and label
                Row(
                    modifier = Modifier
                        .clickable { showFull = !showFull }
                        .padding(top = 4.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    val arrowIcon = painterResource(
                        if (showFull) R.drawable.baseline_keyboard_arrow_up_24 else R.drawable.baseline_keyboard_arrow_down_24
                    )
                    Icon(
                        painter = arrowIcon,
                        contentDescription = null,
                        modifier = Modifier.size(20.dp),
                        tint = LocalAppColors.current.brand01,
                    )
                    val label = stringResource(if (showFull) R.string.less else R.string.more)
                    Text(
                        text = label,
                        color = LocalAppColors.current.link,
                        fontSize = 14.sp,
                    )
                }
            }
        }

    }

    /**
     * Keeps a group's own open state, which starts open, and hands it with a flipping callback to
     * the stateless GroupRow.
     */
    @Composable
    @JvmStatic
    fun GroupItem(
        group: PermitDetailGroup,
        modifier: Modifier = Modifier,
    ) {
        // Keyed on title and coordinates, so a different group arriving at this position starts
        // open again. A change to the body alone keeps the current state.
        var expanded by remember(group.title, group.latitude, group.longitude) {
            mutableStateOf(true)
        }
        GroupRow(
            group = group,
            expanded = expanded,
            onClick = {
                expanded = !expanded
            },
        )
    }


    /**
     * A 50dp tappable title row, then a divider, then the body while expanded. The divider stays
     * visible even when the group is closed.
     */
    @Composable
    @JvmStatic
    fun GroupRow(
        group: PermitDetailGroup,
        expanded: Boolean,
        onClick: () -> Unit,
    ) {
        Column(
            Modifier
                .fillMaxWidth()
                .animateContentSize()
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(50.dp)
                    .clickable(onClick = onClick)
                    .padding(horizontal = 16.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(
                    group.title,
                    modifier = Modifier.weight(1f),
                    color = LocalAppColors.current.text01,
                    fontSize = 14.sp,
                )
                Icon(
                    painter = painterResource(
                        if (expanded) R.drawable.baseline_keyboard_arrow_up_24 else R.drawable.baseline_keyboard_arrow_down_24
                    ),
                    contentDescription = null,
                    tint = resolveColor(R.attr.permitButtonColor),
                )
            }
            HorizontalDivider(
                modifier = Modifier.padding(horizontal = 10.dp),
                thickness = 1.dp,
                color = Color(0xFFC5C5CA)
            )


            if (expanded) {
                Column(
                    Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 15.dp, vertical = 8.dp)
                ) {
                    // A blank body is skipped, so a group with only coordinates shows just the
                    // map.
                    if (!group.bodyHtml.isBlank()) {
                        HtmlText(
                            html = group.bodyHtml,
                            selectable = false,
                        )
                    }
                    // Either coordinate being exactly 0.0 counts as no location. For example,
                    // latitude 0.0 with longitude 12.5 shows no map, while 48.2 with 16.37 does.
                    val hasLatLng = !(group.latitude == 0.0 || group.longitude == 0.0)
                    if (hasLatLng) {
                        val context = LocalContext.current
                        // The map needs an Activity to start the intent. When the composition's
                        // context is not one, the map is left out rather than failing.
                        val activity = context as? Activity
                        if (activity != null) {
                            LocationMap(
                                latitude = group.latitude,
                                longitude = group.longitude,
                                iconPath = group.mapIcon,
                                activity = activity,
                                onClick = {
                                    UiActionRunner.run(activity, group)
                                },
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * A full-width row holding one bordered, tappable box. The box has a login icon pinned to its
     * start and a centered label, and tapping anywhere on it invokes actions.
     */
    @Composable
    @JvmStatic
    fun EmptyState(
        actions: PermitDetailActions,
        modifier: Modifier,
    ) {
        val background = LocalAppColors.current.surface
        Row(
            modifier = modifier
                .fillMaxWidth()
                .background(background)
                .padding(horizontal = 4.dp, vertical = 4.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // A weight of 1f makes the box fill the row apart from the 4dp padding. The click is
            // applied before the inner padding, so the whole 52dp height responds.
            Box(
                modifier = Modifier
                    .weight(1f)
                    .fillMaxWidth()
                    .height(52.dp)
                    .background(resolveColor(R.attr.hintBackgroundColor))
                    .border(1.dp, resolveColor(R.attr.hintBorderColor))
                    .clickable { actions() }
                    .padding(vertical = 8.dp)
            ) {
                Icon(
                    painter = painterResource(R.drawable.login),
                    contentDescription = null,
                    modifier = Modifier
                        .align(Alignment.CenterStart)
                        .padding(start = 8.dp),
                    tint = LocalAppColors.current.link
                )
                Text(
                    text = stringResource(R.string.non_logged_in_permit_detail_label),
                    modifier = Modifier.align(Alignment.Center),
                    color = LocalAppColors.current.link,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.SemiBold
                )
            }
        }
    }

    /**
     * Cache for the built vector, filled on the first read of keyboardArrowDown.
     */
    private var keyboardArrowDownIcon: ImageVector? = null

    /**
     * Builds the 24x24 filled arrow path once on the first access, then returns the cached
     * instance on every later read.
     */
    val keyboardArrowDown: ImageVector
        get() {
            if (keyboardArrowDownIcon != null) {
                return keyboardArrowDownIcon!!
            }
            keyboardArrowDownIcon = ImageVector.Builder(
                name = "Filled.KeyboardArrowDown",
                defaultWidth = 24.0.dp,
                defaultHeight = 24.0.dp,
                viewportWidth = 24.0f,
                viewportHeight = 24.0f,
                autoMirror = false
            ).apply {
                path(fill = SolidColor(Color.Black)) {
                    moveTo(7.41f, 8.59f)
                    lineTo(12.0f, 13.17f)
                    lineToRelative(4.59f, -4.58f)
                    lineTo(18.0f, 10.0f)
                    lineToRelative(-6.0f, 6.0f)
                    lineToRelative(-6.0f, -6.0f)
                    lineToRelative(1.41f, -1.41f)
                    close()
                }
            }.build()
            return keyboardArrowDownIcon!!
        }

    /**
     * Turns a theme attribute into a Compose Color. Every failure path falls back to
     * LocalAppColors.current.surface, so callers always get a color.
     */
    @Composable
    @JvmStatic
    fun resolveColor(@AttrRes attr: Int): Color {
        val inspectionMode = LocalInspectionMode.current
        // Only the six listed attributes have preview mappings; any other attribute previews as
        // surface.
        if (inspectionMode) {
            // Previews have no themed context, so known attributes map to the app colors.
            return LocalAppColors.current.let { colors ->
                when (attr) {
                    R.attr.defaultBgColor -> colors.defaultBackground
                    R.attr.permitButtonColor -> colors.brand01
                    R.attr.permitLinkColor -> colors.link
                    R.attr.hintBackgroundColor -> colors.surface
                    R.attr.permitSectionHeaderColor -> colors.surfaceMild
                    R.attr.hintBorderColor -> colors.border
                    else -> colors.surface
                }
            }
        }
        val ctx = LocalContext.current
        val typedValue = TypedValue()
        // Passing true resolves references, so an attribute that points at another attribute ends
        // at its final value. If it cannot be resolved, the surface color is returned.
        val themeResolved = ctx.theme.resolveAttribute(attr, typedValue, true)
        if (!themeResolved) return LocalAppColors.current.surface
        // When the attribute ends at a color resource, resourceId is nonzero and the color is
        // loaded through ContextCompat.getColor for this context. An error in that lookup yields
        // surface.
        if (typedValue.resourceId != 0) {
            return runCatching { Color(ContextCompat.getColor(ctx, typedValue.resourceId)) }
                .getOrElse { LocalAppColors.current.surface }
        } else {
            // An inline color literal leaves resourceId at zero, and its packed ARGB value sits in
            // data, which Color reads directly.
            return runCatching { Color(typedValue.data) }
                .getOrElse { LocalAppColors.current.surface }
        }
    }
}

/** A map preview of a section's location; a tap runs [onClick]. */
@Suppress("UNUSED_PARAMETER")
@Composable
fun LocationMap(latitude: Double, longitude: Double, iconPath: Int, activity: Activity, onClick: () -> Unit) {
    // The image is the drawable named by iconPath, drawn full width at 120dp high. The whole image
    // area takes the tap.
    androidx.compose.foundation.Image(
        painter = painterResource(iconPath),
        contentDescription = "Map",
        modifier = Modifier.fillMaxWidth().height(120.dp).clickable(onClick = onClick),
    )
}

/** Opens the directions to a section's location in the maps app. */
private object UiActionRunner {
    /**
     * Uses the coordinates both as the geo point and as the query, so latitude 48.2 and longitude
     * 16.37 give geo:48.2,16.37?q=48.2,16.37. The intent is sent as ACTION_VIEW to whichever app
     * handles it.
     */
    fun run(activity: Activity, group: PermitDetailGroup) {
        val uri = android.net.Uri.parse("geo:${group.latitude},${group.longitude}?q=${group.latitude},${group.longitude}")
        activity.startActivity(android.content.Intent(android.content.Intent.ACTION_VIEW, uri))
    }
}
