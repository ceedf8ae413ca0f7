/*
 * Renders a theme picker screen with three radio rows: follow the system, always dark, or always
 * light. ThemeSection reads the stored appearance setting once, turns it into a shared
 * MutableState, and hands that state to an AppearanceOptionHandler. ThemeOptions then draws the
 * rows from the state's current value. Each row's click goes to one handler method. Rows are only
 * interactive when the configuration's dark-mode flag is on.
 */
package app.ui2

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Divider
import androidx.compose.material3.RadioButton
import androidx.compose.material3.RadioButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.account.callbacks.MyAccountActionHandler
import app.navigation.NavActionHandler
import app.theme.LocalDimens
import app.theme.R1STheme
import app.theme.defaultDimens
import app.ui.compose.AppearanceMode
import app.ui.compose.AppearanceOptionHandler
import com.seltalor.r1smobile.R
import com.seltalor.r1smobile.api.getConfiguration
import com.seltalor.r1smobile.utilities.preferences.PreferenceHelper

@JvmField
var cache: Any? = null

@Composable
fun ThemeSection(
    actionHandler: NavActionHandler,
    myAccountActionHandler: MyAccountActionHandler,
) {
    val context = LocalContext.current
    // Remembered so one helper instance survives recompositions instead of being rebuilt on every
    // pass.
    val prefHelper = remember { PreferenceHelper() }

    // Maps the stored appearance preference to a mode; unknown values fall back to always light
    val currentMode: MutableState<AppearanceMode> = run {
        // The setting is read only on the first composition; later recompositions reuse this
        // string, so a preference written elsewhere is not picked up here until the composable
        // leaves and re-enters composition.
        val modeText = remember { prefHelper.getAppearanceSetting() }
        // The mapping is evaluated once, and the resulting state object is the one both the
        // handler and the rows read from.
        remember {
            mutableStateOf(
                when (modeText) {
                    context.getString(R.string.theme_system_default_value) -> AppearanceMode.SYSTEM_DEFAULT
                    context.getString(R.string.theme_always_dark_value) -> AppearanceMode.ALWAYS_DARK
                    context.getString(R.string.theme_always_light_value) -> AppearanceMode.ALWAYS_LIGHT
                    else -> AppearanceMode.ALWAYS_LIGHT
                }
            )
        }
    }

    // Read on every recomposition, and the same flag gates clickability and text colour for all
    // three rows.
    val darkModeEnabled = getConfiguration().DARK_MODE_ENABLED
    // Not remembered, so a fresh handler wrapping the same state and helper is built on each
    // recomposition.
    val appearanceOptionHandler = AppearanceOptionHandler(
        darkModeEnabled = darkModeEnabled,
        preferenceHelper = prefHelper,
        context = context,
        myAccountActionHandler = myAccountActionHandler,
        currentMode = currentMode,
    )

    // Reading currentMode.value here subscribes ThemeSection to the state, so any write to it
    // recomposes the screen and moves the selected radio.
    ThemeOptions(
        currentMode = currentMode.value,
        darkModeEnabled = darkModeEnabled,
        actionHandler = actionHandler,
        appearanceOptionHandler = appearanceOptionHandler,
    )
}

@Composable
fun ThemeOptions(
    currentMode: AppearanceMode,
    darkModeEnabled: Boolean,
    actionHandler: NavActionHandler,
    appearanceOptionHandler: AppearanceOptionHandler,
) {
    Column(
        modifier = Modifier.fillMaxSize()
            .background(R1STheme.colors.background, RectangleShape)
    ) {
        app.ui.compose3.CardComposable.Card(
            title = stringResource(R.string.SettingsView_ThemeSection_Text),
            isTitleHidden = true,
            actionHandler = actionHandler,
        )
        // LocalDimens may provide null, in which case default dimensions are used.
        val dimens = LocalDimens.current ?: defaultDimens()
        Spacer(modifier = Modifier.height(dimens.screenPadding))

        Column(
            modifier = Modifier.fillMaxWidth()
                .background(R1STheme.colors.surface, RectangleShape)
        ) {
            // Because currentMode holds a single enum value, exactly one of the three rows is
            // marked selected at a time.
            ThemeOptionRow(
                text = stringResource(R.string.theme_system_default),
                selected = currentMode == AppearanceMode.SYSTEM_DEFAULT,
                highlighted = darkModeEnabled,
                onClick = appearanceOptionHandler::systemDefaultSelected
            )
            Divider(
                thickness = 1.dp,
                color = R1STheme.colors.divider
            )
            ThemeOptionRow(
                text = stringResource(R.string.theme_always_dark),
                selected = currentMode == AppearanceMode.ALWAYS_DARK,
                highlighted = darkModeEnabled,
                onClick = appearanceOptionHandler::alwaysDarkSelected
            )
            Divider(
                thickness = 1.dp,
                color = R1STheme.colors.divider
            )
            ThemeOptionRow(
                text = stringResource(R.string.theme_always_light),
                selected = currentMode == AppearanceMode.ALWAYS_LIGHT,
                highlighted = darkModeEnabled,
                onClick = appearanceOptionHandler::alwaysLightSelected
            )
            Divider(
                thickness = 1.dp,
                color = R1STheme.colors.divider
            )
        }
    }
}

@Composable
fun ThemeOptionRow(
    text: String,
    selected: Boolean,
    highlighted: Boolean,
    onClick: () -> Unit,
) {
    val dimens = LocalDimens.current ?: defaultDimens()

    // The whole 56dp row is the tap target, and it is disabled when highlighted is false.
    Row(
        modifier = Modifier.fillMaxWidth()
            .height(56.dp)
            .clickable(enabled = highlighted, onClick = onClick)
            .padding(horizontal = dimens.screenPadding),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // When highlighted is false, onClick is null, so the radio button does not respond to taps
        // by itself; when true, both the row and the button call the same onClick.
        RadioButton(
            selected = selected,
            onClick = if (highlighted) onClick else null,
            colors = RadioButtonDefaults.colors(
                selectedColor = R1STheme.colors.brand01,
                unselectedColor = R1STheme.colors.text02
            )
        )
        // When highlighted is false, the label switches to the inactive colour so the disabled
        // state can be seen.
        Text(
            text = text,
            modifier = Modifier.padding(start = dimens.itemSpacing),
            color = if (highlighted) R1STheme.colors.text01 else R1STheme.colors.inactive,
            style = TextStyle(fontSize = 16.sp, fontWeight = FontWeight.Normal)
        )
    }
}
