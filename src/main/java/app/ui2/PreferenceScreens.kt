/*
 * Renders a trip-preferences form with Jetpack Compose and connects it to
 * TripPreferencesViewModel. PreferencesScreen collects the view model's uiState, starts a load
 * once, and passes the state and one callback per user action to the stateless ContentScreen.
 * ContentScreen stacks a header, an optional success banner, a spinner or a pull-to-refresh list
 * of checkbox and counter rows, and a bottom button row. The row helpers read colors and sizes
 * from AppTheme or from LocalAppColors and LocalAppDimens, using defaultAppDimens when the dimens
 * local is null. Private extension properties at the end rename state fields and split sections by
 * item type, and a separate helper caches a DatabaseHelper inside a HelperRef.
 */
package app.ui2

import com.seltalor.r1smobile.R

import android.database.sqlite.SQLiteDatabase
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.background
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
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import app.holder.HelperRef
import app.search.ui2.AppTheme
import app.sqlite.DatabaseHelper
import app.theme.LocalAppColors
import app.theme.LocalAppDimens
import app.theme.defaultAppDimens
import app.bridenia.CheckboxItem
import app.bridenia.CounterItem
import app.bridenia.TripPreferencesUiState
import app.bridenia.TripPreferencesViewModel
import app.ui.compose3.CardComposable

/**
 * Two equal-width, 50dp-high buttons: the left one calls onClick and the right one calls onToggle.
 * checked enables only the right button and enabled only the left, while loading disables both.
 */
@Composable
fun ToggleRow(
    checked: Boolean,
    enabled: Boolean,
    loading: Boolean,
    onClick: () -> Unit,
    onToggle: () -> Unit
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(AppTheme.colors.ui01)
            .padding(AppTheme.dimens.spacingMedium),
        horizontalArrangement = Arrangement.spacedBy(AppTheme.dimens.spacingMedium),
        verticalAlignment = Alignment.Top
    ) {
        OutlinedButton(
            onClick = onClick,
            modifier = Modifier
                .weight(1f)
                .height(50.dp),
            enabled = enabled && !loading,
            shape = RoundedCornerShape(AppTheme.dimens.cornerRadius),
            colors = ButtonDefaults.outlinedButtonColors(contentColor = AppTheme.colors.interactive01)
        ) {
            Text("Reset fields")
        }
        Button(
            onClick = onToggle,
            modifier = Modifier
                .weight(1f)
                .height(50.dp),
            enabled = checked && !loading,
            shape = RoundedCornerShape(AppTheme.dimens.cornerRadius),
            colors = ButtonDefaults.buttonColors(
                containerColor = AppTheme.colors.buttonPrimary,
                disabledContainerColor = AppTheme.colors.buttonDisabled
            )
        ) {
            // The spinner only appears while the button is disabled, so it is drawn on the
            // disabledContainerColor background.
            if (loading) {
                CircularProgressIndicator(color = Color.White)
            } else {
                Text("Update preferences")
            }
        }
    }
}

/**
 * A full-width row with a label and a checkbox. Both the row and the checkbox report the new value
 * through the same onCheckedChange.
 */
@Composable
fun LabeledSwitch(
    text: String,
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit
) {
    val colors = LocalAppColors.current
    // Falls back to defaultAppDimens when no dimens were provided. Colors have no such fallback.
    val dimens = LocalAppDimens.current ?: defaultAppDimens()

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(colors.ui02)
            // tapping anywhere on the row toggles the checkbox
            .clickable { onCheckedChange(!checked) }
            .padding(start = dimens.spacingMedium),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text,
            modifier = Modifier.weight(1f),
            color = colors.text01,
            style = TextStyle(fontSize = 14.sp, fontWeight = FontWeight.Normal)
        )
        Checkbox(
            checked = checked,
            onCheckedChange = onCheckedChange,
            colors = CheckboxDefaults.colors(
                checkedColor = colors.interactive01,
                uncheckedColor = colors.border,
                checkmarkColor = Color.White
            )
        )
    }
}

/**
 * Reports count - 1 or count + 1 and never stores a value itself. The new number only shows after
 * the caller feeds it back as count. No bounds are applied, so a tap on minus at 0 reports -1.
 */
@Composable
fun Counter(text: String, count: Int, onCountChanged: (Int) -> Unit) {

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(AppTheme.colors.ui02)
            .padding(horizontal = AppTheme.dimens.spacingMedium, vertical = AppTheme.dimens.spacingMedium),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text,
            modifier = Modifier.weight(1f),
            color = AppTheme.colors.text01,
            style = TextStyle(fontSize = 14.sp, fontWeight = FontWeight.Normal)
        )
        Row(verticalAlignment = Alignment.CenterVertically) {
            Icon(
                painterResource(id = R.drawable.minus24),
                contentDescription = "Decrease",
                modifier = Modifier
                    .size(AppTheme.dimens.iconSize)
                    .clickable { onCountChanged(count - 1) },
                tint = AppTheme.colors.icon01
            )
            Text(
                count.toString(),
                modifier = Modifier.padding(horizontal = AppTheme.dimens.iconSize),
                color = AppTheme.colors.text01,
                style = TextStyle(fontSize = 16.sp, fontWeight = FontWeight.Medium)
            )
            Icon(
                painterResource(id = R.drawable.plus24),
                contentDescription = "Increase",
                modifier = Modifier
                    .size(AppTheme.dimens.iconSize)
                    .clickable { onCountChanged(count + 1) },
                tint = AppTheme.colors.icon01
            )
        }
    }
}

/**
 * Draws a 1dp divider line on a ui02 background, inset horizontally by spacingMedium and
 * vertically by spacingExtraSmall.
 */
@Composable
fun EmptyPaddedBox() {
    val colors = LocalAppColors.current
    val dimens = LocalAppDimens.current ?: defaultAppDimens()

    Box(modifier = Modifier
        .fillMaxWidth()
        .background(colors.ui02)
        .padding(horizontal = dimens.spacingMedium, vertical = dimens.spacingExtraSmall)
    ) {
        HorizontalDivider(thickness = 1.dp, color = colors.divider)
    }
}

/**
 * Draws no line. It is a 50dp-high block filled with ui01 that separates sections by color.
 */
@Composable
fun Divider() {

    Spacer(modifier = Modifier
        .fillMaxWidth()
        .height(50.dp)
        .background(LocalAppColors.current.ui01)
    )
}

/**
 * Bold 16sp header with a fixed 40dp top padding, which leaves more space above it than below
 * (spacingMedium).
 */
@Composable
fun Title(text : String) {
    val dimens = LocalAppDimens.current ?: defaultAppDimens()
    val colors = LocalAppColors.current

    Text(
        text,
        modifier = Modifier
            .fillMaxWidth()
            .background(colors.ui01)
            .padding(
                start = dimens.spacingMedium,
                top = 40.dp,
                end = dimens.spacingMedium,
                bottom = dimens.spacingMedium
            ),
        color = colors.text01,
        style = TextStyle(fontSize = 16.sp, fontWeight = FontWeight.Bold)
    )
}

/**
 * Bold 14sp text with a fixed 34dp vertical padding on a ui01 background, which sets it apart from
 * the ui02 rows.
 */
@Composable
fun Heading(text : String) {
    val dimens = LocalAppDimens.current ?: defaultAppDimens()
    val colors = LocalAppColors.current

    Text(
        text,
        modifier = Modifier
            .fillMaxWidth()
            .background(colors.ui01)
            .padding(horizontal = dimens.spacingMedium, vertical = 34.dp),
        color = colors.text01,
        style = TextStyle(fontSize = 14.sp, fontWeight = FontWeight.Bold, lineHeight = 20.sp)
    )
}

/**
 * A fixed 26dp vertical gap in the ui02 row color.
 */
@Composable
fun Gap() {

    Spacer(modifier = Modifier
        .fillMaxWidth()
        .height(26.dp)
        .background(LocalAppColors.current.ui02)
    )
}

/**
 * A banner with a fixed message. Its close button only calls onDismiss, so hiding it depends on
 * the caller clearing the state flag.
 */
@Composable
fun SuccessMessage(onDismiss: () -> Unit) {
    val dimens = LocalAppDimens.current ?: defaultAppDimens()
    val colors = LocalAppColors.current

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(colors.successBackground)
            .padding(dimens.spacingMedium),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(
            painterResource(id = R.drawable.check24),
            contentDescription = null,
            modifier = Modifier.size(dimens.iconSize),
            tint = colors.success
        )
        Spacer(modifier = Modifier.width(dimens.spacingSmall))
        Text(
            "Success! Your trip preferences have been updated!",
            modifier = Modifier.weight(1f),
            color = colors.success,
            style = TextStyle(fontSize = 14.sp, fontWeight = FontWeight.Normal)
        )
        IconButton(
            onClick = onDismiss,
            modifier = Modifier.size(dimens.iconButtonSize)
        ) {
            Icon(
                Icons.Filled.Close,
                contentDescription = null,
                modifier = Modifier.size(dimens.iconSize)
            )
        }
    }
}

/**
 * Bold 14sp text on the ui02 row background, with spacingLarge above it and spacingMedium on the
 * other sides.
 */
@Composable
fun BodyText(text : String) {
    val dimens = LocalAppDimens.current ?: defaultAppDimens()
    val colors = LocalAppColors.current

    Text(
        text,
        modifier = Modifier
            .fillMaxWidth()
            .background(colors.ui02)
            .padding(
                start = dimens.spacingMedium,
                top = dimens.spacingLarge,
                end = dimens.spacingMedium,
                bottom = dimens.spacingMedium
            ),
        color = colors.text01,
        style = TextStyle(fontSize = 14.sp, fontWeight = FontWeight.Bold)
    )
}

/**
 * Keeps no state of its own. Every change goes out through a callback and comes back as a new
 * uiState, and each state flag decides which sections appear.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun ContentScreen(
    uiState: TripPreferencesUiState,
    onBackClick: () -> Unit,
    onRefresh: () -> Unit,
    onCheckboxChanged: (CheckboxItem, Boolean) -> Unit,
    onCounterChanged: (CounterItem, Int) -> Unit,
    onUpdateClick: () -> Unit,
    onClearClick: () -> Unit,
    onDismissSuccess: () -> Unit
) {
    // The state is tied to isRefreshing, and onRefresh runs when a pull is released past the
    // threshold. The indicator keeps spinning until the state reports refreshing as false again.
    val pullRefreshState = rememberPullRefreshState(uiState.isRefreshing, onRefresh)
    val colors = LocalAppColors.current

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(colors.ui02)
    ) {
        // --- Header
        CardComposable(
            title = stringResource(id = R.string.trip_preferences_title),
            showBackButton = true,
            onClick = onBackClick
        )

        // The banner sits under the header and above both the spinner and the form, so it can show
        // during loading too. It slides and fades in and out instead of appearing abruptly.
        AnimatedVisibility(
            visible = uiState.showSuccess,
            enter = slideInVertically() + fadeIn(),
            exit = slideOutVertically() + fadeOut()
        ) {
            SuccessMessage(onDismiss = onDismissSuccess)
        }

        // --- Loading Indicator
        if (uiState.isLoading) {
            Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.Center
            ) {
                CircularProgressIndicator(color = colors.interactive01)
            }
        } else {
            // --- Main form
            Box(
                modifier = Modifier
                    .weight(1f)
                    .pullRefresh(pullRefreshState)
            ) {
                LazyColumn(modifier = Modifier.fillMaxSize()) {
                    // All checkbox items come first and all counter items after them, whatever
                    // their order in sections. Each callback passes the item itself as its code.
                    items(uiState.amenities) { amenity ->
                        LabeledSwitch(amenity.name, amenity.isChecked) { checked ->
                            onCheckboxChanged(amenity.code, checked)
                        }
                    }
                    items(uiState.counters) { counter ->
                        Counter(counter.name, counter.count) { count ->
                            onCounterChanged(counter.code, count)
                        }
                    }
                }
                // Composed after the LazyColumn in the same Box, so it draws on top of the list at
                // the top center.
                PullRefreshIndicator(
                    uiState.isRefreshing,
                    pullRefreshState,
                    modifier = Modifier.align(Alignment.TopCenter),
                    contentColor = colors.interactive01
                )
            }
            HorizontalDivider(color = colors.divider)
            // canSave drives the save button, canClear the reset button, and isSaving the spinner
            // and the disabling of both buttons.
            ToggleRow(
                checked = uiState.canSave,
                enabled = uiState.canClear,
                loading = uiState.isSaving,
                onClick = onClearClick,
                onToggle = onUpdateClick
            )
        }
    }
}

/**
 * Connects the view model to ContentScreen. By default, viewModel() returns the instance scoped to
 * the current ViewModelStoreOwner, so the state survives recomposition.
 */
@Composable
fun PreferencesScreen(
    onBackClick: () -> Unit,
    viewModel: TripPreferencesViewModel = viewModel()
) {

    // Each new value emitted by the state flow recomposes this screen with the fresh uiState.
    val uiState by viewModel.uiState.collectAsState()

    // The Unit key makes the load run once each time this screen enters composition, not on every
    // recomposition. A pull-to-refresh calls the same load again.
    LaunchedEffect(Unit) {
        viewModel.loadTripPreferences()
    }

    ContentScreen(
        uiState = uiState,
        onBackClick = onBackClick,
        onRefresh = { viewModel.loadTripPreferences() },
        onCheckboxChanged = { code, checked -> viewModel.onAmenityChecked(code, checked) },
        onCounterChanged = { code, count -> viewModel.onCounterChanged(code, count) },
        onUpdateClick = {
            viewModel.saveTripPreferences()
        },
        onClearClick = {
            viewModel.clearTripPreferences()
        },
        onDismissSuccess = { viewModel.dismissSuccess() }
    )
}

/**
 * Reuses the helper cached in refHolder when it wraps the same database, and otherwise replaces it
 * with a new one.
 */
fun getOrCreateDatabaseHelper(
    refHolder: HelperRef,
    database: SQLiteDatabase
): DatabaseHelper {
    val current = refHolder.helper
    // Uses equals, not identity. A null cache or a different database object creates a new helper
    // and stores it, so the next call with that database returns the cached one.
    return if (current == null || current.database != database) {
        val helper = DatabaseHelper(database)
        refHolder.helper = helper
        helper
    } else current
}

/**
 * Short aliases that let ContentScreen read the state through its own names.
 */
private val TripPreferencesUiState.showSuccess get() = showSuccessMessage
private val TripPreferencesUiState.canSave get() = isUpdateEnabled
private val TripPreferencesUiState.canClear get() = isClearEnabled
/**
 * Computed on every read. Each access walks sections again and keeps only the items of the given
 * type.
 */
private val TripPreferencesUiState.amenities get() = sections.filterIsInstance<CheckboxItem>()
private val TripPreferencesUiState.counters get() = sections.filterIsInstance<CounterItem>()
private val CheckboxItem.name get() = title
/**
 * The code is the item itself, so onCheckboxChanged and onCounterChanged receive the whole item,
 * not a separate key.
 */
private val CheckboxItem.code get() = this
private val CounterItem.name get() = title
private val CounterItem.count get() = value
private val CounterItem.code get() = this
