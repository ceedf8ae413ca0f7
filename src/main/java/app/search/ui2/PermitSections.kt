/*
 * Compose building blocks for a permit detail screen: a section of HTML text that can collapse, a
 * titled section that expands, a list of fee rows, and a clickable row for a map file. The HTML
 * section keeps its own expanded flag. The titled section holds no state: its caller passes the
 * expanded flag in and must flip it from the toggle callback. Colors in all of these come from
 * ThemeProvider.LocalR1SColors, so they follow the current theme. The selected flag and click
 * handling for map rows also stay with the caller.
 */
package app.search.ui2

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.norrovan.LorroVioFeeRow
import app.theme.ThemeProvider
import app.theme.Typography
import com.seltalor.r1smobile.model.LorroVioMap
import kotlin.math.roundToInt
import com.seltalor.r1smobile.R

/**
 * Draws a divider, then one of two HTML strings. When collapsible is false, the full HTML always
 * shows and no toggle row is drawn.
 */
@Composable
fun showCollapsibleHtml(
  htmlCollapsed: String,
  htmlFull: String,
  collapsible: Boolean,
  modifier: Modifier,
) {
  // The flag is kept with remember, so it survives recomposition. It starts collapsed each time
  // this composable enters composition.
  val expanded = remember { mutableStateOf(false) }
  Column(
    modifier = modifier.fillMaxWidth(),
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.Start,
  ) {
    HorizontalDivider(
      modifier =
        Modifier.fillMaxWidth().padding(horizontal = 5.dp, vertical = 5.dp),
      thickness = 1.dp,
      color = ThemeProvider.LocalR1SColors.current.ui03,
    )

    // With collapsible true and expanded false, htmlCollapsed is shown, and one tap switches to
    // htmlFull. With collapsible false, htmlFull is shown whatever the flag holds.
    val html = if (expanded.value || !collapsible) htmlFull else htmlCollapsed
    TextWidgets.htmlView(text = html)

    if (collapsible) {
      // The whole row is the tap target. Flipping the flag recomposes the icon, the label and the
      // chosen HTML together.
      Row(
        modifier =
          Modifier
            .clickable { expanded.value = !expanded.value }
            .padding(top = 4.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
      ) {
        Icon(
          painter = painterResource(if (expanded.value) R.drawable.ic_expand_less else R.drawable.ic_expand_more),
          contentDescription = null,
          modifier = Modifier.size(20.dp),
          tint = ThemeProvider.LocalR1SColors.current.brand01,
        )
        Text(
          text = stringResource(if (expanded.value) R.string.description_read_less else R.string.description_read_more),
          color = ThemeProvider.LocalR1SColors.current.link,
          fontSize = 14.sp,
        )
      }
    }
  }
}

/**
 * Because expanded comes from the caller, a tap only calls onExpandToggle. If the caller never
 * changes the value it passes in, the section stays as it is.
 */
@Composable
fun showExpandableTitle(
  title: String,
  expanded: Boolean,
  onExpandToggle: () -> Unit,
  modifier: Modifier? = Modifier,
  content: @Composable () -> Unit,
) {
  // animateContentSize animates the height change when the content below is added or removed.
  Column(
    modifier = Modifier.fillMaxWidth().animateContentSize(),
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.Start,
  ) {
    Row(
      modifier =
        Modifier
          .fillMaxWidth()
          .clickable(onClick = onExpandToggle)
          .background(ThemeProvider.LocalR1SColors.current.surface)
          .padding(horizontal = 16.dp, vertical = 14.dp),
      horizontalArrangement = Arrangement.Start,
      verticalAlignment = Alignment.CenterVertically,
    ) {
      // weight(1f) gives the title all the remaining width, which keeps the icon at the right edge
      // however long the title is.
      Text(
        text = title,
        modifier = Modifier.weight(1f),
        color = ThemeProvider.LocalR1SColors.current.text01,
        style = Typography.overlineStyle,
      )
      Icon(
        painter = painterResource(if (expanded) R.drawable.ic_expand_less else R.drawable.ic_expand_more),
        contentDescription = null,
        tint = ThemeProvider.LocalR1SColors.current.text02,
      )
    }
    HorizontalDivider(
      thickness = 1.dp,
      color = ThemeProvider.LocalR1SColors.current.ui03,
    )
    // Content is composed only while expanded. Collapsing removes it from composition, so state
    // remembered inside content is lost unless it is held outside.
    if (expanded) {
      Column(
        modifier = Modifier.fillMaxWidth().padding(16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
      ) {
        content()
      }
    }
  }
}

/**
 * Each fee row shows its permit name, its season dates, and then a line with maxTrees on the left
 * and priceLine on the right. An empty list leaves only the padded column.
 */
@Composable
fun showKeyValueList(items: ArrayList<LorroVioFeeRow>) {
  Column(
    modifier =
      Modifier.fillMaxWidth().padding(horizontal = 0.dp, vertical = 8.dp),
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.Start,
  ) {
    items.forEachIndexed { index, item ->
      if (index > 0) {
        Spacer(modifier = Modifier.height(8.dp))
        HorizontalDivider(
          thickness = 1.dp,
          color = ThemeProvider.LocalR1SColors.current.ui03,
        )
        Spacer(modifier = Modifier.height(8.dp))
      }
      Text(
        text = item.permitName,
        color = ThemeProvider.LocalR1SColors.current.text01,
        style = Typography.overlineStyle,
      )
      Text(
        text = item.seasonDates,
        color = ThemeProvider.LocalR1SColors.current.text02,
        style = Typography.captionStyle,
      )
      Row(
        modifier = Modifier.fillMaxWidth().padding(top = 4.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
      ) {
        Text(
          text = item.maxTrees,
          modifier = Modifier.weight(1f),
          color = ThemeProvider.LocalR1SColors.current.text01,
          style = Typography.captionStyle,
        )
        Text(
          text = item.priceLine,
          color = ThemeProvider.LocalR1SColors.current.text01,
          style = Typography.captionStyle,
        )
      }
    }
  }
}

/**
 * When selected is true, the name and size text use a fixed color in place of the theme's brand
 * color. The whole row calls onClick.
 */
@Composable
fun showPermitMapItem(
  map: LorroVioMap,
  selected: Boolean,
  onClick: () -> Unit,
  modifier: Modifier = Modifier,
) {
  val color =
    if (selected) {
      Color(0xFF7EB9CD)
    } else {
      ThemeProvider.LocalR1SColors.current.brand01
    }
  Row(
    modifier =
      Modifier
        .fillMaxWidth()
        .clickable(onClick = onClick)
        .padding(horizontal = 0.dp, vertical = 8.dp),
    horizontalArrangement = Arrangement.Start,
    verticalAlignment = Alignment.Top,
  ) {
    // Color.Unspecified draws the file icon in its own colors, without tinting.
    Icon(
      painter = painterResource(R.drawable.ic_permit_map_file),
      contentDescription = null,
      modifier =
        Modifier
          .wrapContentHeight()
          .align(Alignment.CenterVertically),
      tint = Color.Unspecified,
    )
    Spacer(modifier = Modifier.size(dimensionResource(R.dimen.theme_spacing_mini)))
    Column(
      modifier = Modifier.weight(1f),
      verticalArrangement = Arrangement.Top,
      horizontalAlignment = Alignment.Start,
    ) {
      // A null name is shown as empty text.
      Text(
        text = map.name ?: "",
        color = color,
        fontSize = 14.sp,
        fontWeight = FontWeight.Medium,
      )
      // roundToInt rounds to the nearest whole number, with halves going up, and a null fsize
      // shows as 0. For example, 12.6 gives "13kb" and null gives "0kb".
      Text(
        text = "${map.fsize?.let { it.roundToInt() } ?: 0}kb",
        modifier = Modifier.padding(bottom = dimensionResource(R.dimen.theme_spacing_medium)),
        color = color,
        fontSize = 14.sp,
      )
    }
  }
}
