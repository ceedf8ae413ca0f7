/*
 * Composes the pieces of the availability alert screen: a facility summary whose HTML description
 * is flattened to text, the alert form, a no-availability notice and a bottom bar. The form is
 * stateless: it shows the values passed in and reports every change through callbacks. The caller
 * therefore owns the date, nights, tour and flexible state and must recompose with new values for
 * anything on screen to change.
 */
package app.ui2

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.text.HtmlCompat
import app.theme.AppTheme
import com.seltalor.r1smobile.utilities.dates.formatMonthNameDayYear
import java.util.Date

/** The facility of the availability alert: its name and description; a tap runs [onClick]. */
@Composable
fun FacilitySummary(name: String, details: String, onClick: () -> Unit) {
    // The whole column is clickable; because padding comes after clickable, the padded area
    // responds to taps as well.
    Column(modifier = Modifier.fillMaxWidth().clickable(onClick = onClick).padding(vertical = AppTheme.dimens.spacingSmall)) {
        Text(text = name, color = AppTheme.colors.text01, fontSize = 16.sp, fontWeight = FontWeight.SemiBold)
        // A blank description draws no second line at all.
        if (details.isNotBlank()) {
            // The description is parsed as HTML, reduced to plain text and trimmed, so e.g.
            // "<p>Lakeside sites</p>" shows as "Lakeside sites" without the trailing newlines the
            // paragraph produces.
            Text(
                text = HtmlCompat.fromHtml(details, HtmlCompat.FROM_HTML_MODE_LEGACY).toString().trim(),
                color = AppTheme.colors.text02,
                fontSize = 14.sp,
            )
        }
    }
}

/** The alert's form: arrival date, nights, tour, flexible dates, the site's details and the submit button. */
@Composable
fun AvailabilityForm(
    arrivalDate: Date?,
    numberOfNights: Int,
    minNights: Int,
    maxNights: Int,
    tours: List<String>,
    selectedTour: String,
    isFlexible: Boolean,
    flexibleDays: Int,
    siteName: String,
    loopName: String,
    equipmentCount: Int,
    guests: Int,
    canSubmit: Boolean,
    onDateClick: () -> Unit,
    onNightsMinus: () -> Unit,
    onNightsPlus: () -> Unit,
    onTourSelected: (String) -> Unit,
    onFlexibleChange: (Boolean) -> Unit,
    onSubmit: () -> Unit,
) {
    val colors = AppTheme.colors
    val dimens = AppTheme.dimens
    Column(modifier = Modifier.fillMaxWidth().padding(top = dimens.spacingMedium)) {
        Text(text = "Arrival date", color = colors.text01, fontWeight = FontWeight.SemiBold)
        // A null arrival date shows the prompt "Select a date"; the whole text line is the tap
        // target that runs onDateClick.
        Text(
            text = arrivalDate?.formatMonthNameDayYear() ?: "Select a date",
            modifier = Modifier.fillMaxWidth().clickable(onClick = onDateClick).padding(vertical = dimens.spacingSmall),
            color = colors.link,
        )
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(text = "Nights", modifier = Modifier.weight(1f), color = colors.text01, fontWeight = FontWeight.SemiBold)
            // Minus is disabled at minNights and plus at maxNights, so with min 1, max 14 and 1
            // night only plus is enabled; the callbacks must change numberOfNights for the count
            // to move.
            TextButton(onClick = onNightsMinus, enabled = numberOfNights > minNights) { Text("-") }
            Text(text = numberOfNights.toString(), color = colors.text01)
            TextButton(onClick = onNightsPlus, enabled = numberOfNights < maxNights) { Text("+") }
        }
        // One radio row per tour; both the row and the button report the same tour, and a button
        // is selected when its text equals selectedTour.
        for (tour in tours) {
            Row(
                modifier = Modifier.fillMaxWidth().clickable { onTourSelected(tour) },
                verticalAlignment = Alignment.CenterVertically,
            ) {
                RadioButton(selected = tour == selectedTour, onClick = { onTourSelected(tour) })
                Text(text = tour, color = colors.text01)
            }
        }
        Row(verticalAlignment = Alignment.CenterVertically) {
            // The day range appears only when flexible and flexibleDays is positive, e.g. 3 gives
            // "Flexible dates (+/- 3 days)", while flexible with 0 shows the plain label.
            Text(
                text = if (isFlexible && flexibleDays > 0) "Flexible dates (+/- $flexibleDays days)" else "Flexible dates",
                modifier = Modifier.weight(1f),
                color = colors.text01,
            )
            // The switch does not change itself; onFlexibleChange must update isFlexible.
            Switch(checked = isFlexible, onCheckedChange = onFlexibleChange)
        }
        // Site details appear only with a non-blank site name; the loop, equipment and guest rows
        // also need a non-blank loop name or a positive count.
        if (siteName.isNotBlank()) {
            JalmeRelUi.InfoRow("Site:", siteName, dimens, colors)
            if (loopName.isNotBlank()) JalmeRelUi.InfoRow("Loop:", loopName, dimens, colors)
            if (equipmentCount > 0) JalmeRelUi.InfoRow("Equipment:", equipmentCount.toString(), dimens, colors)
            if (guests > 0) JalmeRelUi.InfoRow("Guests:", guests.toString(), dimens, colors)
        }
        Spacer(modifier = Modifier.height(dimens.spacingMedium))
        // Submit is enabled by canSubmit alone, not by the date or nights shown here.
        PrimaryButton(text = "Check availability", onClick = onSubmit, enabled = canSubmit)
    }
}

/** Shown in place of the form once the alerts are saved. */
@Composable
fun NoAvailabilityMessage() {
    Text(
        text = "No availability for these dates yet. Save the alert to be notified when a site opens up.",
        modifier = Modifier.fillMaxWidth().padding(vertical = AppTheme.dimens.spacingMedium),
        color = AppTheme.colors.text02,
        fontSize = 14.sp,
    )
}

/** The bar below the alert form: cancel ([onCancel]) and save ([onSave], when [isSaveEnabled]). */
@Suppress("UNUSED_PARAMETER")
@Composable
fun AvailabilityBottomBar(isSaveEnabled: Boolean, saveButtonText: String, onCancel: () -> Unit, onSave: () -> Unit, onDetails: () -> Unit) {
    // Cancel keeps its natural width, and the save button takes the remaining width through its
    // weight.
    Row(
        modifier = Modifier.fillMaxWidth().padding(AppTheme.dimens.spacingMedium),
        horizontalArrangement = Arrangement.spacedBy(AppTheme.dimens.spacingSmall),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        TextButton(onClick = onCancel) { Text("Cancel") }
        PrimaryButton(text = saveButtonText, onClick = onSave, modifier = Modifier.weight(1f), enabled = isSaveEnabled)
    }
}
