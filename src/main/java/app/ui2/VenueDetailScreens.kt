/*
 * Renders an editable profile form in Jetpack Compose and supplies helpers that turn venue
 * availability data into a label, an icon and a colour. VenueDetailScreen collects the view
 * model's UI state, starts one profile load, and passes that state plus one callback per field to
 * VenueDetailContent. VenueDetailContent draws a loading spinner, an error banner, the photo,
 * three field sections and a save bar that stays at the bottom. Edits travel back only through
 * those callbacks, so the form always shows whatever the view model emits next.
 * computeAvailability returns the same two strings that availabilityIcon and availabilityColor
 * match against a venue's availabilityLabel; any other label falls back to an unknown icon or
 * colour.
 */
@file:JvmName("VenueDetailScreens")

package app.ui2

import app.compose2.AlertLevel
import android.content.Context
import android.graphics.drawable.Drawable
import androidx.appcompat.app.AppCompatDelegate
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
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
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.content.ContextCompat
import androidx.lifecycle.viewmodel.compose.viewModel
import coil.compose.AsyncImage
import com.seltalor.r1smobile.api.getConfiguration
import com.seltalor.r1smobile.model.Venue
import com.seltalor.r1smobile.model.VenueAvailabilityData
import com.seltalor.r1smobile.model.VenueSeasonData
import com.seltalor.r1smobile.utilities.dates.isSameOrBefore
import common.AppTheme
import common.ProfilePhoneField
import common.ProfileTextField
import app.profile.PassListState as MyAccountUiState
import app.profile.*
import navigation.TopBar
import theme.LocalAppColors
import theme.LocalDimens
import theme.defaultDimens
import java.util.Date
import com.seltalor.r1smobile.R

/**
 * Wires the view model to the stateless content below: it observes the state, forwards each field
 * edit, and routes refresh, save and photo changes through the view model. The photo callback also
 * receives the current Context.
 */
@Composable
fun VenueDetailScreen(
    onBack: () -> Unit,
    onChangePhoto: (Context, ProfileViewModel) -> Unit,
    onSaved: () -> Unit,
    viewModel: ProfileViewModel = viewModel()
) {
    // Delegated through getValue, so each new emission from uiState recomposes this screen with
    // the latest form state.
    val state by viewModel.uiState.collectAsState()
    val context = LocalContext.current

    // Keyed on Unit, so the load starts once when the screen enters composition and does not
    // repeat on recomposition; leaving and re-entering the screen starts it again. onSaved is
    // handed to loadProfile.
    LaunchedEffect(Unit) {
        viewModel.loadProfile(onSaved)
    }

    // Captures the context read above and the view model, so the content only needs a no-argument
    // click handler; the avatar and the small change-photo icon both use it.
    val onPhotoClick = { onChangePhoto(context, viewModel) }

    // Field edits are passed as bound method references and refresh and save as lambdas, so every
    // callback reaches the same view model instance that supplies state.
    VenueDetailContent(
        state = state,
        onBack = onBack,
        onRefresh = { viewModel.refresh() },
        onPhotoClick = onPhotoClick,
        onFirstNameChange = viewModel::onFirstNameChange,
        onLastNameChange = viewModel::onLastNameChange,
        onEmailChange = viewModel::onEmailChange,
        onPhoneChange = viewModel::onPhoneChange,
        onAddressLine1Change = viewModel::onAddressLine1Change,
        onAddressLine2Change = viewModel::onAddressLine2Change,
        onAddressLine3Change = viewModel::onAddressLine3Change,
        onCityChange = viewModel::onCityChange,
        onRegionChange = viewModel::onRegionChange,
        onZipCodeChange = viewModel::onZipCodeChange,
        onEmergencyFirstNameChange = viewModel::onEmergencyFirstNameChange,
        onEmergencyLastNameChange = viewModel::onEmergencyLastNameChange,
        onEmergencyPhoneChange = viewModel::onEmergencyPhoneChange,
        onSave = { viewModel.save() }
    )
}

/**
 * Reads only from state and reports every change through a callback, holding no form data itself;
 * the only values it remembers are the pull-refresh and scroll states. While isLoading, a centred
 * spinner replaces everything below the top bar, so the fields, the refresh gesture and the save
 * bar are absent.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun VenueDetailContent(
    state: MyAccountUiState,
    onBack: () -> Unit,
    onRefresh: () -> Unit,
    onPhotoClick: () -> Unit,
    onFirstNameChange: (String) -> Unit,
    onLastNameChange: (String) -> Unit,
    onEmailChange: (String) -> Unit,
    onPhoneChange: (String) -> Unit,
    onAddressLine1Change: (String) -> Unit,
    onAddressLine2Change: (String) -> Unit,
    onAddressLine3Change: (String) -> Unit,
    onCityChange: (String) -> Unit,
    onRegionChange: (String) -> Unit,
    onZipCodeChange: (String) -> Unit,
    onEmergencyFirstNameChange: (String) -> Unit,
    onEmergencyLastNameChange: (String) -> Unit,
    onEmergencyPhoneChange: (String) -> Unit,
    onSave: () -> Unit
) {
    // Tied to isRefreshing, so the indicator shows and hides with the state. Pulling past the
    // threshold calls onRefresh, which only requests a refresh; the indicator stops when the state
    // clears isRefreshing.
    val pullRefreshState = rememberPullRefreshState(state.isRefreshing, onRefresh)
    val d = AppTheme.dimens

    Column(modifier = Modifier.fillMaxSize().background(AppTheme.colors.background)) {
        TopBar(title = stringResource(R.string.profile_title), showBack = true, onBack = onBack)

        if (state.isLoading) {
            Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                CircularProgressIndicator(color = AppTheme.colors.progress)
            }
        } else {
            // weight(1f) gives the scrollable form whatever height remains after the top bar and
            // the save bar, which keeps the save button at the bottom instead of scrolling away.
            Box(modifier = Modifier.weight(1f).pullRefresh(pullRefreshState)) {
                Column(modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState())) {
                    // Status banner.
                    if (state.error != null) {
                        // Shown only when error is non-null. The banner text is the error's
                        // toString(), so the message depends on that type's string form.
                        Spacer(modifier = Modifier.height(d.contentPadding))
                        StatusBanner(
                            state.error.toString(),
                            AlertLevel.ERROR,
                            Modifier.padding(horizontal = d.contentPadding)
                        )
                    }

                    Spacer(modifier = Modifier.height(d.sectionSpacing))

                    // Profile photo with its "change photo" action.
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // This spacer and the weighted box after the avatar have equal weight, so
                        // the 80dp avatar stays centred horizontally and the change-photo icon
                        // sits in the right-hand half.
                        Spacer(modifier = Modifier.weight(1f))
                        // The circle background is avatarBackground in a dark theme and white
                        // otherwise; it shows through any transparent parts of the photo or icon.
                        Box(
                            modifier = Modifier
                                .size(80.dp)
                                .clip(CircleShape)
                                .background(
                                    if (AppTheme.colors.isDark) AppTheme.colors.avatarBackground
                                    else Color.White
                                )
                                .clickable(onClick = onPhotoClick),
                            contentAlignment = Alignment.Center
                        ) {
                            // A null or blank URL skips the network load and shows the tinted
                            // default avatar. With a URL, the same avatar drawable is the
                            // placeholder while loading and the fallback if loading fails, so the
                            // circle never stays empty.
                            if (!state.photoUrl.isNullOrBlank()) {
                                AsyncImage(
                                    model = state.photoUrl,
                                    contentDescription = stringResource(R.string.profile_photo_description),
                                    modifier = Modifier.size(80.dp).clip(CircleShape),
                                    placeholder = painterResource(R.drawable.ic_profile_avatar),
                                    error = painterResource(R.drawable.ic_profile_avatar)
                                )
                            } else {
                                Icon(
                                    painter = painterResource(R.drawable.ic_profile_avatar),
                                    contentDescription = stringResource(R.string.profile_photo_description),
                                    modifier = Modifier.size(80.dp),
                                    tint = AppTheme.colors.iconTint
                                )
                            }
                        }
                        // Aligned to the row's bottom and to the box's bottom-end corner, which
                        // places the icon low and to the right of the avatar, inset by
                        // smallSpacing.
                        Box(
                            modifier = Modifier
                                .weight(1f)
                                .align(Alignment.Bottom)
                                .padding(end = d.smallSpacing),
                            contentAlignment = Alignment.BottomEnd
                        ) {
                            // A second tap target for the same onPhotoClick action as the avatar,
                            // with the literal description Change photo.
                            Icon(
                                painter = painterResource(R.drawable.ic_change_photo),
                                contentDescription = "Change photo",
                                modifier = Modifier
                                    .size(d.smallIconSize)
                                    .clickable(onClick = onPhotoClick),
                                tint = AppTheme.colors.iconTint
                            )
                        }
                    }

                    Spacer(modifier = Modifier.height(d.sectionSpacing))

                    // Contact details.
                    Column(modifier = Modifier.fillMaxWidth().background(AppTheme.colors.surface)) {
                        HorizontalDivider(color = AppTheme.colors.divider)
                        Column(modifier = Modifier.padding(horizontal = d.contentPadding)) {
                            SectionHeader(stringResource(R.string.profile_personal_information), R.drawable.ic_profile_avatar)
                            Spacer(modifier = Modifier.height(d.fieldSpacing))
                            // The personal fields do not pass required = false, and each one gets
                            // its own error message from state, unlike the address and emergency
                            // sections below. The label string is passed in two argument
                            // positions.
                            ProfileTextField(
                                stringResource(R.string.account_first_name_label),
                                state.firstName,
                                onFirstNameChange,
                                stringResource(R.string.account_first_name_label),
                                errorMessage = state.firstNameError,
                                imeAction = ImeAction.Next
                            )
                            Spacer(modifier = Modifier.height(d.fieldSpacing))
                            ProfileTextField(
                                stringResource(R.string.account_last_name_label),
                                state.lastName,
                                onLastNameChange,
                                stringResource(R.string.account_last_name_label),
                                errorMessage = state.lastNameError,
                                imeAction = ImeAction.Next
                            )
                            Spacer(modifier = Modifier.height(d.fieldSpacing))
                            ProfileTextField(
                                stringResource(R.string.account_email_label),
                                state.email,
                                onEmailChange,
                                stringResource(R.string.account_email_label),
                                errorMessage = state.emailError,
                                keyboardType = KeyboardType.Email,
                                imeAction = ImeAction.Next
                            )
                            Spacer(modifier = Modifier.height(d.fieldSpacing))
                            // Uses ProfilePhoneField rather than a text field. Its value comes
                            // from the private phone extension at the end of the file, which reads
                            // cellPhone.
                            ProfilePhoneField(
                                stringResource(R.string.profile_phone),
                                state.phone,
                                onPhoneChange,
                                stringResource(R.string.profile_phone),
                                errorMessage = state.phoneError,
                                imeAction = ImeAction.Next
                            )
                            Spacer(modifier = Modifier.height(d.sectionSpacing))
                        }
                        HorizontalDivider(color = AppTheme.colors.divider)
                    }

                    Spacer(modifier = Modifier.height(50.dp))

                    // Address.
                    Column(modifier = Modifier.fillMaxWidth().background(AppTheme.colors.surface)) {
                        HorizontalDivider(color = AppTheme.colors.divider)
                        Column(modifier = Modifier.padding(horizontal = d.contentPadding)) {
                            SectionHeader(stringResource(R.string.profile_mailing_address), R.drawable.ic_profile_mailing_address)
                            Spacer(modifier = Modifier.height(d.fieldSpacing))
                            // Address fields pass required = false and no errorMessage, so no
                            // validation text can appear in this section. addressLine1 and
                            // addressLine2 read address1 and address2 through the file's private
                            // extensions.
                            ProfileTextField(
                                stringResource(R.string.profile_address),
                                state.addressLine1,
                                onAddressLine1Change,
                                stringResource(R.string.profile_address),
                                required = false,
                                imeAction = ImeAction.Next
                            )
                            Spacer(modifier = Modifier.height(d.fieldSpacing))
                            ProfileTextField(
                                stringResource(R.string.profile_address_line_2),
                                state.addressLine2,
                                onAddressLine2Change,
                                stringResource(R.string.profile_address_line_2),
                                required = false,
                                imeAction = ImeAction.Next
                            )
                            Spacer(modifier = Modifier.height(d.fieldSpacing))
                            // Displayed under the country label: addressLine3 resolves to the
                            // state's country property, so the value shown is country, and edits
                            // go to onAddressLine3Change.
                            ProfileTextField(
                                stringResource(R.string.profile_country),
                                state.addressLine3,
                                onAddressLine3Change,
                                stringResource(R.string.profile_country),
                                required = false,
                                imeAction = ImeAction.Next
                            )
                            Spacer(modifier = Modifier.height(d.fieldSpacing))
                            ProfileTextField(
                                stringResource(R.string.profile_city),
                                state.city,
                                onCityChange,
                                stringResource(R.string.profile_city),
                                required = false,
                                imeAction = ImeAction.Next
                            )
                            Spacer(modifier = Modifier.height(d.fieldSpacing))
                            // state.region reads the state object's own property named state
                            // through the extension below, and the field is labelled with
                            // profile_state.
                            ProfileTextField(
                                stringResource(R.string.profile_state),
                                state.region,
                                onRegionChange,
                                stringResource(R.string.profile_state),
                                required = false,
                                imeAction = ImeAction.Next
                            )
                            Spacer(modifier = Modifier.height(d.fieldSpacing))
                            ProfileTextField(
                                stringResource(R.string.profile_zip_code),
                                state.zipCode,
                                onZipCodeChange,
                                stringResource(R.string.profile_zip_code),
                                required = false,
                                keyboardType = KeyboardType.Number,
                                imeAction = ImeAction.Next
                            )
                            Spacer(modifier = Modifier.height(d.sectionSpacing))
                        }
                        HorizontalDivider(color = AppTheme.colors.divider)
                    }

                    Spacer(modifier = Modifier.height(50.dp))

                    // Emergency contact.
                    Column(modifier = Modifier.fillMaxWidth().background(AppTheme.colors.surface)) {
                        HorizontalDivider(color = AppTheme.colors.divider)
                        Column(modifier = Modifier.padding(horizontal = d.contentPadding)) {
                            SectionHeader(stringResource(R.string.profile_emergency_contact), R.drawable.ic_profile_emergency_contact)
                            Spacer(modifier = Modifier.height(d.fieldSpacing))
                            ProfileTextField(
                                stringResource(R.string.account_first_name_label),
                                state.emergencyFirstName,
                                onEmergencyFirstNameChange,
                                stringResource(R.string.account_first_name_label),
                                required = false,
                                imeAction = ImeAction.Next
                            )
                            Spacer(modifier = Modifier.height(d.fieldSpacing))
                            ProfileTextField(
                                stringResource(R.string.account_last_name_label),
                                state.emergencyLastName,
                                onEmergencyLastNameChange,
                                stringResource(R.string.account_last_name_label),
                                required = false,
                                imeAction = ImeAction.Next
                            )
                            Spacer(modifier = Modifier.height(d.fieldSpacing))
                            // The last field uses ImeAction.Done; every earlier field uses Next to
                            // move focus on to the following field.
                            ProfilePhoneField(
                                stringResource(R.string.profile_phone),
                                state.emergencyPhone,
                                onEmergencyPhoneChange,
                                stringResource(R.string.profile_phone),
                                required = false,
                                imeAction = ImeAction.Done
                            )
                            Spacer(modifier = Modifier.height(d.sectionSpacing))
                        }
                        HorizontalDivider(color = AppTheme.colors.divider)
                    }

                    Spacer(modifier = Modifier.height(32.dp))
                }

                // Declared after the scrolling column inside the same Box, so it draws on top of
                // the form, centred at the top edge.
                PullRefreshIndicator(
                    state.isRefreshing,
                    pullRefreshState,
                    Modifier.align(Alignment.TopCenter),
                    contentColor = AppTheme.colors.progress
                )
            }

            HorizontalDivider(color = AppTheme.colors.divider)
            // Sits outside the weighted box, so it never scrolls and the pull-refresh indicator
            // never covers it.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(AppTheme.colors.surface)
                    .padding(d.contentPadding)
            ) {
                val text = stringResource(R.string.profile_save)
                val saving = state.isSaving
                // While isSaving, the button is disabled and shows a loading state, so repeated
                // taps here cannot start a second save.
                PrimaryButton(text = text, onClick = onSave, enabled = !saving, isLoading = saving)
            }
        }
    }
}

/**
 * Section title with a leading icon.
 */
@Composable
fun SectionHeader(title: String, iconRes: Int) {
    // Falls back to default dimensions when no LocalDimens value is provided, so the header can
    // still render outside a provider.
    val d = LocalDimens.current ?: defaultDimens()
    Row(
        modifier = Modifier.padding(top = d.headerTopPadding),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Decorative: a null contentDescription lets accessibility services skip the icon and read
        // only the title text.
        Icon(
            painter = painterResource(iconRes),
            contentDescription = null,
            modifier = Modifier.size(d.iconSize),
            tint = LocalAppColors.current.textPrimary
        )
        Spacer(modifier = Modifier.width(d.smallSpacing))
        Text(
            text = title,
            color = LocalAppColors.current.textPrimary,
            style = TextStyle(fontSize = 16.sp, fontWeight = FontWeight.Medium)
        )
    }
}

/**
 * Drawable for the venue's availability label; null without a context.
 */
fun availabilityIcon(context: Context?, venue: Venue?): Drawable? {
    // Only the exact lowercase strings match. A null venue, a null label or any other value
    // selects the unknown icon; for example, "Available" with a capital A gets the unknown icon.
    val resId = when (venue?.availabilityLabel) {
        "available" -> R.drawable.ic_venue_available
        "unavailable" -> R.drawable.ic_venue_unavailable
        else -> R.drawable.ic_venue_availability_unknown
    }
    // The resource id is chosen first, but a null context returns null without loading the
    // drawable.
    return if (context != null) ContextCompat.getDrawable(context, resId) else null
}

/**
 * Returns "available" when some availability row still has free places and
 * its season is already in effect, else "unavailable".
 */
fun computeAvailability(
    items: List<VenueAvailabilityData>?,
    seasonData: List<VenueSeasonData>?
): String {
    // A null items list is treated as empty, so the loop is skipped and the function returns
    // "unavailable".
    for (item in items ?: emptyList()) {
        // Missing counts become 0, so a row where both counts are null gives 0 >= 0 and is skipped
        // as full.
        val reserved = item.reserved ?: 0
        val total = item.total ?: 0
        // A row counts only if it has free places. For example, reserved 3 and total 5 passes, but
        // reserved 5 and total 5 does not. When seasonData is null, every row is skipped and the
        // result is always "unavailable".
        if (reserved >= total || seasonData == null) {
            continue
        }
        // Matches on seasonId. If several seasons share an id, only the first is used; if none
        // matches, the row is skipped.
        val season = seasonData.firstOrNull { it.id == item.seasonId }
        if (season != null) {
            val effectiveDate = season.effectiveDate
            // Compares against the current time, so a season whose effective date has already
            // passed counts. A null or future date leaves the row out and the loop moves to the
            // next row. The first row that qualifies returns at once.
            if (effectiveDate != null && effectiveDate.isSameOrBefore(Date())) {
                return "available"
            }
        }
    }
    // Reached when no row had free places in a season already in effect, and also when the input
    // is empty.
    return "unavailable"
}

/**
 * Indicator colour for the venue's availability label, with dark-mode
 * variants; black without a context.
 */
fun availabilityColor(context: Context?, venue: Venue?): Int {
    // Dark variants apply only when the configuration enables dark mode and the app's default
    // night mode is exactly MODE_NIGHT_YES. MODE_NIGHT_FOLLOW_SYSTEM or any other mode selects the
    // light variants even if the system is dark. The starting value covers unrecognised labels:
    // white in dark mode, the unknown colour otherwise.
    var color: Int =
        if (getConfiguration().DARK_MODE_ENABLED &&
            AppCompatDelegate.getDefaultNightMode() == AppCompatDelegate.MODE_NIGHT_YES
        ) android.R.color.white
        else R.color.venue_availability_unknown
    // Only "available" and "unavailable" replace the starting value, and each branch repeats the
    // same dark-mode test as above.
    when (venue?.availabilityLabel) {
        "available" -> {
            color = if (getConfiguration().DARK_MODE_ENABLED &&
                AppCompatDelegate.getDefaultNightMode() == AppCompatDelegate.MODE_NIGHT_YES
            ) R.color.venue_available_dark else R.color.venue_available_light
        }
        "unavailable" -> {
            color = if (getConfiguration().DARK_MODE_ENABLED &&
                AppCompatDelegate.getDefaultNightMode() == AppCompatDelegate.MODE_NIGHT_YES
            ) R.color.venue_unavailable_dark else R.color.venue_unavailable_light
        }
    }
    // color holds a colour resource id until this point, where the context resolves it to an ARGB
    // int.
    if (context != null) {
        return ContextCompat.getColor(context, color)
    }
    // Without a context, no resource can be looked up, so the label and the mode are ignored and
    // plain black is returned.
    return android.graphics.Color.BLACK
}

/**
 * Private read-only aliases that let the form use its own field names on the state type; edits
 * still go through the view model callbacks. phone reads cellPhone.
 */
private val MyAccountUiState.phone get() = cellPhone
private val MyAccountUiState.addressLine1 get() = address1
private val MyAccountUiState.addressLine2 get() = address2
/**
 * addressLine3 returns country, so the third address field shows the country value and carries the
 * country label.
 */
private val MyAccountUiState.addressLine3 get() = country
/**
 * region returns the state type's property named state; inside VenueDetailContent, state.region
 * reads that property from the parameter called state.
 */
private val MyAccountUiState.region get() = state
