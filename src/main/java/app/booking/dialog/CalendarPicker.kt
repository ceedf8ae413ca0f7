/*
 * Shows a flexible-dates panel where the user sets a count from 1 to 14 with a stepper and toggles
 * any of the next twelve calendar months, each drawn as a tappable card. FlexMonthPicker builds
 * the month list once and keeps the count and the chosen months as Compose state. It draws each
 * card through FlexMonthItem, whose click adds the month to that state or removes it. The
 * flexMonth keys passed in set the starting selection, and selectedMonth sets the starting count.
 * The action bar either calls onClear and resets both pieces of state, or passes the count and the
 * chosen month keys to onApply.
 */
package app.booking.dialog

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Remove
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.seltalor.r1smobile.R
import app.compose2.AlertLevel
import app.theme.AppTheme
import app.search.ui2.FilterActionBar
import app.ui2.Banners
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * These are plain float values in dp, converted with .dp where they are used; this one sets the
 * side length of the square count box.
 */
@JvmField val outerPadding = 40f
private val innerPadding = 5f
private val textSize = 14.sp
private val itemWidth = 90f
private val itemHeight = 118f
/**
 * This value is also the corner radius used to clip and outline each month card.
 */
private val selectionBorderWidth = innerPadding
private val DateFormat = SimpleDateFormat("MMMM", Locale.US)

@Suppress("FunctionName")
@Composable
fun FlexMonthItem(month: FlexMonthData, selected: Boolean, onClick: () -> Unit) {
    val spacing = AppTheme.dimens
    // Selection changes the card background, the text and icon colour, and the badge drawable
    // together.
    val containerBackgroundColor = if (selected) AppTheme.colors.brand01
    else AppTheme.colors.defaultBackground
    val textColor = if (selected) AppTheme.colors.inverted
    else AppTheme.colors.text01
    val badge = if (selected) R.drawable.ic_calendar_month_selected else R.drawable.ic_calendar_month
    // The clip comes before background and clickable, so the fill and the touch ripple keep the
    // rounded corners; the border uses the same shape.
    Column(
      modifier = Modifier
          .size(width = itemWidth.dp, height = itemHeight.dp)
          .clip(RoundedCornerShape(selectionBorderWidth.dp))
          .background(color = containerBackgroundColor)
          .border(
            width = 1.dp,
            color = AppTheme.colors.border,
            shape = RoundedCornerShape(selectionBorderWidth.dp)
          )
          .clickable(onClick = onClick),
      horizontalAlignment = Alignment.CenterHorizontally
    ) {
      Column(
        modifier = Modifier.padding(top = spacing.spacingLarge),
        horizontalAlignment = Alignment.CenterHorizontally
      ) {
        Icon(
          painter = painterResource(badge),
          contentDescription = null,
          tint = textColor
        )
        Spacer(Modifier.height(spacing.spacingSmall))
        Text(
          text = month.label,
          color = textColor,
          style = MaterialTheme.typography.bodyMedium.copy(
            fontSize = textSize,
            fontWeight = FontWeight.SemiBold
          )
        )
        Spacer(Modifier.height(spacing.spacingTiny))
        Text(
          text = month.year.toString(),
          color = textColor,
          style = MaterialTheme.typography.bodyMedium.copy(fontSize = textSize)
        )
      }
    }
}

@Suppress("FunctionName")
@Composable
fun FlexMonthPicker(
  onApply: (Int, List<String>) -> Unit,
  modifier: Modifier = Modifier,
  selectedMonth: Int = 1,
  onClear: () -> Unit,
  flexMonth: List<String> = emptyList()
) {
    // Keyed on selectedMonth, so a new argument resets the stepper. Out-of-range input is clamped:
    // 0 becomes 1 and 20 becomes 14, the same bounds the minus and plus buttons keep.
    val monthIndex = remember(selectedMonth) { mutableIntStateOf(selectedMonth.coerceIn(1, 14)) }
    // The next twelve months, starting with the current one
    val months = remember {
      // remember has no key here, so the list reflects the month in which the picker first entered
      // composition and is not rebuilt while it stays composed.
      val calendar = Calendar.getInstance()
      val list = ArrayList<FlexMonthData>(12)
      repeat(12) {
        // The month name is always in English, because DateFormat is fixed to Locale.US.
        val label = DateFormat.format(calendar.time)
        val year = calendar.get(Calendar.YEAR)
        // First day of the month at midnight UTC, e.g. 2024-03-01T00:00:00Z
        val key = "$year-" + (calendar.get(Calendar.MONTH) + 1).toString().padStart(2, '0') + "-01T00:00:00Z"
        // The calendar advances only after it is read, so the first entry is the current month.
        // Adding to MONTH also rolls YEAR, so a list that starts in November ends with October of
        // the next year, with year and key both correct.
        calendar.add(Calendar.MONTH, 1)
        list.add(FlexMonthData(label, year, key))
      }
      list
    }
    // The list holds instances taken from months, and membership checks rely on data class
    // equality of label, year and key.
    val selectedMonths = remember { mutableStateOf(emptyList<FlexMonthData>()) }
    // Runs after the first composition and again whenever flexMonth changes. It replaces any taps
    // made so far with the generated months whose keys appear in flexMonth, and drops keys outside
    // those twelve.
    LaunchedEffect(flexMonth) {
      selectedMonths.value = months.filter { it.key in flexMonth }
    }
    // The click lambdas below capture this value, and recomposition refreshes it after each
    // toggle.
    val size = selectedMonths.value.size
    val count = monthIndex.intValue
    // Apply needs a count in range and at least one month, so a count of 3 with no month chosen
    // leaves it disabled.
    val applyEnabled = 1 <= count && count < 15 && size > 0
    // Set when the user tries to deselect the last chosen month; confirming or dismissing the
    // dialog clears it.
    val showInfo = remember { mutableStateOf(false) }
    val spacing = AppTheme.dimens
    if (showInfo.value) {
      AlertDialog(
        onDismissRequest = { showInfo.value = false },
        confirmButton = {
          TextButton(onClick = { showInfo.value = false }) {
            Text(text = stringResource(android.R.string.ok))
          }
        },
        title = { Text(text = stringResource(R.string.flex_months_info_title)) },
        text = { Text(text = stringResource(R.string.flex_months_info_message)) }
      )
    }
    Column(
      Modifier
          .fillMaxSize()
          .background(AppTheme.colors.defaultBackground)
    ) {
      Banners.StatusBanner(
        stringResource(R.string.flex_dates_instructions),
        AlertLevel.INFO,
        Modifier.padding(spacing.spacingMedium),
        Int.MAX_VALUE
      )
      Row(
        modifier = Modifier
            .wrapContentWidth()
            .align(Alignment.CenterHorizontally)
            .padding(top = spacing.spacingXlarge, bottom = spacing.spacingMedium),
        verticalAlignment = Alignment.CenterVertically
      ) {
        Text(
          text = stringResource(R.string.flex_dates_stay_for),
          color = AppTheme.colors.text01,
          style = MaterialTheme.typography.bodyMedium.copy(
            fontSize = textSize,
            fontWeight = FontWeight.SemiBold
          )
        )
        // Decrements only above 1, so the count never goes below the lower clamp bound.
        IconButton(
          onClick = { if (monthIndex.intValue > 1) monthIndex.intValue-- },
          modifier = Modifier.padding(start = spacing.spacingMedium)
        ) {
          Icon(imageVector = Icons.Filled.Remove, contentDescription = null)
        }
        Box(
          modifier = Modifier
              .padding(start = spacing.spacingSmall)
              .size(outerPadding.dp)
              .clip(RoundedCornerShape(innerPadding.dp))
              .background(AppTheme.colors.surface)
              .border(
                width = 1.dp,
                color = AppTheme.colors.brand01,
                shape = RoundedCornerShape(innerPadding.dp)
              ),
          contentAlignment = Alignment.Center
        ) {
          Text(
            text = monthIndex.intValue.toString(),
            color = AppTheme.colors.text01,
            style = MaterialTheme.typography.bodyMedium.copy(fontSize = textSize)
          )
        }
        // Increments only below 14, matching the upper clamp bound.
        IconButton(
          onClick = { if (monthIndex.intValue < 14) monthIndex.intValue++ },
          modifier = Modifier.padding(start = spacing.spacingSmall)
        ) {
          Icon(imageVector = Icons.Filled.Add, contentDescription = null)
        }
        Text(
          text = stringResource(R.string.flex_dates_nights),
          modifier = Modifier.padding(start = spacing.spacingMedium),
          color = AppTheme.colors.text01,
          style = MaterialTheme.typography.bodyMedium.copy(
            fontSize = textSize,
            fontWeight = FontWeight.SemiBold
          )
        )
      }
      LazyRow(
        modifier = Modifier
            .weight(1f)
            .padding(start = spacing.spacingMedium, top = spacing.spacingMedium),
        horizontalArrangement = Arrangement.spacedBy(spacing.spacingSmall)
      ) {
        items(months) { month ->
          val isSelected = month in selectedMonths.value
          FlexMonthItem(
            month = month,
            selected = isSelected
          ) {
            // The single-month check must come before plain removal; otherwise deselecting the
            // only month would leave the selection empty.
            when {
              // At least one month has to stay selected
              isSelected && size == 1 -> showInfo.value = true
              // Assigning a new list is what makes the cards and the action bar recompose.
              isSelected -> selectedMonths.value = selectedMonths.value - month
              else -> selectedMonths.value = selectedMonths.value + month
            }
          }
        }
      }
      // The third argument is true whenever the count differs from 1 or a month is chosen, which
      // are exactly the values the clear callback restores.
      FilterActionBar(
        stringResource(R.string.clear_button_label),
        stringResource(R.string.flex_dates_apply),
        monthIndex.intValue != 1 || selectedMonths.value.isNotEmpty(),
        applyEnabled,
        {
          // onClear runs before the local reset, which then puts the count back to 1 and empties
          // the selection.
          onClear()
          monthIndex.intValue = 1
          selectedMonths.value = emptyList()
        },
        {
          // Filtering months, not mapping selectedMonths, passes keys in calendar order rather
          // than tap order. For example, tapping the third month and then the first still yields
          // the first month's key before the third's.
          onApply(
            monthIndex.intValue,
            months.filter { it in selectedMonths.value }.map { it.key }
          )
        },
        Modifier
            .fillMaxWidth()
            .padding(top = spacing.spacingMedium)
      )
    }
}
