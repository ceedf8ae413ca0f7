/*
 * Builds a change-password screen plus small helpers that attach a map click listener through the
 * gestures plugin. The route composable reads the view model's UI state and forwards each field
 * edit and the submit action to the view model. It also calls the navigation handler whenever the
 * view model signals a completed change. The content composable holds no state of its own: it
 * draws a top bar, an optional error banner, three text fields, a requirements list and a submit
 * button from the passed state and callbacks. The map helpers find the gestures plugin by its id
 * and register the listener, and renamed static wrappers expose them to Java callers.
 */
package app.ui2

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import app.compose2.AlertLevel
import app.forms.FormTextField
import app.password.PasswordUiState
import app.password.PasswordViewModel
import app.password.*
import app.password.passwordChanged
import app.scroll.formScroll
import app.scroll.rememberFormScrollState
import app.theme.LocalAppColors
import app.theme.LocalDimens
import app.theme.defaultDimens
import app.ui.compose3.AppTopBar
import com.mapbox.maps.MapboxMap
import com.mapbox.maps.plugin.MapPlugin
import com.mapbox.maps.plugin.delegates.MapPluginProviderDelegate
import com.mapbox.maps.plugin.gestures.GesturesPlugin
import com.mapbox.maps.plugin.gestures.OnMapClickListener
import com.seltalor.r1smobile.R

object MapGesturesUtil {
    @Composable
    @JvmStatic
    fun gesturesRoute(
        navActions: () -> Unit,
        navHandler: () -> Unit,
        viewModel: PasswordViewModel = viewModel(),
    ) {
        // Collecting as state makes the screen recompose each time the view model emits a new
        // PasswordUiState.
        val uiState by viewModel.uiState.collectAsState()
        // Keyed on Unit, the effect starts once when the route enters composition and is cancelled
        // when it leaves, so recomposition does not restart the collector; each emission of
        // passwordChanged invokes navHandler.
        LaunchedEffect(Unit) {
            viewModel.passwordChanged.collect { navHandler() }
        }
        // Each lambda only forwards to the view model, so gesturesContent never touches the view
        // model and can be driven by any state and callbacks.
        gesturesContent(
            uiState,
            navActions,
            { viewModel.updateCurrentPassword(it) },
            { viewModel.updateNewPassword(it) },
            { viewModel.updateConfirmPassword(it) },
            { viewModel.changePassword() },
        )
    }

    @Composable
    @JvmStatic
    fun gesturesContent(
        passwordUiState: PasswordUiState,
        navActions: () -> Unit,
        updateCurrentPassword: (String) -> Unit,
        updateNewPassword: (String) -> Unit,
        updateConfirmPassword: (String) -> Unit,
        changePassword: () -> Unit,
    ) {
        // Fall back to the default dimensions when none are provided
        val dimens = LocalDimens.current ?: defaultDimens()
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(LocalAppColors.current.background),
        ) {
            AppTopBar(
                title = stringResource(R.string.change_password_title),
                showBackButton = true,
                onBackClick = navActions,
            )
            // Padding and scrolling sit on this inner column only, so the top bar stays fixed
            // above the form while the form scrolls.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(horizontal = dimens.screenPadding)
                    .formScroll(rememberFormScrollState()),
            ) {
                val error = passwordUiState.error
                val validation = passwordUiState.validation
                if (error != null) {
                    Spacer(Modifier.height(dimens.itemSpacing))
                    // The message is chosen by the error's enum position: ordinal 0 gives the
                    // empty-current-password text, 1 the requirements text and 2 the mismatch
                    // text. Any later constant throws NoWhenBranchMatchedException during
                    // composition, so a value added to the error type needs its own branch here.
                    val message = when (error.ordinal) {
                        0 -> stringResource(R.string.change_password_error_current_empty)
                        1 -> stringResource(R.string.change_password_error_requirements)
                        2 -> stringResource(R.string.change_password_error_mismatch)
                        else -> throw NoWhenBranchMatchedException()
                    }
                    AlertBanner(message, AlertLevel.ERROR)
                }
                FormTextField(
                    label = stringResource(R.string.current_password_label),
                    value = passwordUiState.currentPassword,
                    onValueChange = updateCurrentPassword,
                    placeholder = stringResource(R.string.current_password_label),
                    imeAction = ImeAction.Next,
                )
                Spacer(Modifier.height(dimens.itemSpacing))
                FormTextField(
                    label = stringResource(R.string.new_password_field_label),
                    value = passwordUiState.newPassword,
                    onValueChange = updateNewPassword,
                    placeholder = stringResource(R.string.new_password_field_label),
                    imeAction = ImeAction.Next,
                )
                Spacer(Modifier.height(dimens.itemSpacing))
                // Pressing Done on the confirmation field calls the same changePassword callback
                // as the button, but this path does not check validation.isValid or isLoading.
                FormTextField(
                    label = stringResource(R.string.confirm_new_password_label),
                    value = passwordUiState.confirmPassword,
                    onValueChange = updateConfirmPassword,
                    placeholder = stringResource(R.string.confirm_new_password_label),
                    imeAction = ImeAction.Done,
                    onImeAction = changePassword,
                )
                Spacer(Modifier.height(dimens.sectionSpacing))
                PasswordRequirements(validation)
                Spacer(Modifier.height(32.dp))
                // The button is enabled only when validation passes and no request is running; for
                // example, valid input with isLoading true leaves the button disabled while it
                // shows its loading state.
                PrimaryButton(
                    text = stringResource(R.string.change_password_submit),
                    onClick = changePassword,
                    enabled = validation.isValid && !passwordUiState.isLoading,
                    isLoading = passwordUiState.isLoading,
                )
                Spacer(Modifier.height(32.dp))
            }
        }
    }

    @JvmStatic
    fun MapboxMap.configureGestures(listener: OnMapClickListener) {
        // Adds the listener through the gestures plugin scope of this map.
        gesturesPlugin { addOnMapClickListener(listener) }
    }

    /**
     * Finds the plugin by its string id. The !! throws NullPointerException when nothing is
     * registered under that id, and the cast throws ClassCastException if the plugin found is not
     * a GesturesPlugin.
     */
    @JvmStatic
    fun MapPluginProviderDelegate.getGesturesPlugin(): GesturesPlugin =
        getPlugin<MapPlugin>("MAPBOX_GESTURES_PLUGIN_ID")!! as GesturesPlugin

    /**
     * On the JVM an extension takes its receiver as its first parameter, so this wrapper and the
     * extension above would share a signature; the JvmName lets Java callers reach it as
     * configureMapGestures(map, listener).
     */
    @JvmStatic
    @JvmName("configureMapGestures")
    fun configureGestures(map: MapboxMap, listener: OnMapClickListener) = map.configureGestures(listener)

    /**
     * Follows the same pattern: Java callers reach the lookup as gesturesPluginOf(delegate).
     */
    @JvmStatic
    @JvmName("gesturesPluginOf")
    fun getGesturesPlugin(delegate: MapPluginProviderDelegate): GesturesPlugin = delegate.getGesturesPlugin()
}
