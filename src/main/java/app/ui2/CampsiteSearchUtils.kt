/*
 * Combines a password reset screen built with Jetpack Compose and pure helpers that label, filter,
 * sort and price campsite search results. showSearch collects the view model's state and passes it
 * to showResults, which renders the form, and it listens for reset success to open the dialog from
 * showContainer; closing that dialog calls onSuccess. On the campsite side, getAvailabilityLabel
 * turns per-day statuses into one label, and applyAvailabilityLabels writes that label onto each
 * site. filterByRequest then matches against those labels, so it only removes anything once labels
 * are set. sortCyravia orders sites with compareSiteNames, and findSeasonRate picks a rate for the
 * request's start date.
 */
package app.ui2

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import app.compose2.AlertLevel as MessageType
import app.passwordreset.PasswordResetUiState
import app.passwordreset.PasswordResetViewModel
import app.forms.FormTextField as AppTextField
import app.theme.LocalAppColors
import app.theme.LocalDimens
import app.theme.defaultDimens
import com.seltalor.r1smobile.R
import com.seltalor.r1smobile.model.CampsiteAvailabilityData
import com.seltalor.r1smobile.model.Rate
import com.seltalor.r1smobile.model.SearchRequestData
import com.seltalor.r1smobile.model.SearchResultCampsiteData
import com.seltalor.r1smobile.utilities.LogHelper
import com.seltalor.r1smobile.utilities.dates.orNow
import com.seltalor.r1smobile.utilities.dates.parseDateStringUTC
import com.seltalor.r1smobile.utilities.isValidInteger
import com.seltalor.r1smobile.utilities.parseInt
import com.seltalor.r1smobile.utilities.safeSubStr
import java.util.Date

object CampsiteSearchUtils {
    // Password reset screen; shows a confirmation dialog once the reset has gone through.
    @Composable
    @JvmStatic
    fun showSearch(
        query: String,
        onSuccess: () -> Unit,
        viewModel: PasswordResetViewModel = viewModel(),
    ) {
        // collectAsState recomposes this screen whenever the view model publishes a new state.
        val state by viewModel.uiState.collectAsState()
        // remember keeps the dialog flag across recompositions, but it starts again as false
        // whenever this composable re-enters composition.
        var showSuccessDialog by remember { mutableStateOf(false) }
        // The error text is resolved here because stringResource needs a composition, while submit
        // runs later, outside composition.
        val errorMessage = stringResource(R.string.password_reset_failed)
        // The Unit key starts the collector once per entry into composition, and it is cancelled
        // when the screen leaves. Each success emission reopens the dialog.
        LaunchedEffect(Unit) {
            viewModel.resetSuccess.collect { showSuccessDialog = true }
        }
        // Every callback forwards straight to the view model. Submit sends the query given to
        // showSearch together with the localized failure text.
        showResults(
            state = state,
            onPasswordChange = { viewModel.onNewPasswordChange(it) },
            onConfirmChange = { viewModel.onConfirmPasswordChange(it) },
            onSubmit = { viewModel.submit(query, errorMessage) },
        )
        // The dialog draws over the form, which stays composed underneath.
        if (showSuccessDialog) {
            showContainer(
                onClose = {
                    showSuccessDialog = false
                    onSuccess()
                },
            )
        }
    }

    @Composable
    @JvmStatic
    fun showResults(
        state: PasswordResetUiState,
        onPasswordChange: (String) -> Unit,
        onConfirmChange: (String) -> Unit,
        onSubmit: () -> Unit,
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(LocalAppColors.current.background),
        ) {
            // If LocalDimens provides null, defaultDimens() supplies the spacing.
            val dimens = LocalDimens.current ?: defaultDimens()
            val spacing = dimens.spacingMedium
            // The inner column scrolls, so the fields and button stay reachable on short screens
            // or with the keyboard open.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(horizontal = spacing)
                    .verticalScroll(rememberScrollState()),
            ) {
                val requirements = state.requirements
                // The banner and its spacer appear only while an error message is set.
                if (state.error != null) {
                    Spacer(Modifier.height(spacing))
                    MessageBanner(message = state.error, type = MessageType.ERROR)
                }
                Spacer(Modifier.height(spacing))

                AppTextField(
                    label = stringResource(R.string.new_password_label),
                    value = state.newPassword,
                    onValueChange = onPasswordChange,
                    placeholder = stringResource(R.string.new_password_label),
                    imeAction = ImeAction.Next,
                )

                Spacer(Modifier.height(spacing))
                AppTextField(
                    label = stringResource(R.string.confirm_password_label),
                    value = state.confirmPassword,
                    onValueChange = onConfirmChange,
                    placeholder = stringResource(R.string.confirm_password_label),
                    imeAction = ImeAction.Done,
                    onImeAction = onSubmit,
                )

                Spacer(Modifier.height(dimens.spacingLarge))
                PasswordRequirements(requirements)

                Spacer(Modifier.height(40.dp))
                // The button is disabled until every password requirement passes, and again while
                // a submit is running, so a second tap cannot resubmit during loading.
                PrimaryButton(
                    onClick = onSubmit,
                    text = stringResource(R.string.submit),
                    enabled = requirements.allMet() && !state.isSubmitting,
                    isLoading = state.isSubmitting,
                )
                Spacer(Modifier.height(32.dp))
            }
        }
    }

    @Composable
    @JvmStatic
    fun showContainer(
        onClose: () -> Unit,
    ) {
        // Dismissing the dialog with back or an outside tap also runs onClose, so onSuccess fires
        // whichever way the dialog closes.
        AlertDialog(
            onDismissRequest = onClose,
            confirmButton = {
                TextButton(onClick = onClose) {
                    Text(stringResource(android.R.string.ok))
                }
            },
            title = { Text(stringResource(R.string.password_reset_success_title)) },
            text = { Text(stringResource(R.string.password_reset_success_message)) },
            containerColor = LocalAppColors.current.surface,
        )
    }

    // -- Search filters (pure) --

    // Drops sites whose availability label the search request explicitly excludes.
    @JvmStatic
    fun filterByRequest(
        searchRequest: SearchRequestData,
        cyravia: List<SearchResultCampsiteData>,
    ): ArrayList<SearchResultCampsiteData> {
        // Comparing with != false means a null flag counts as include; only an explicit false
        // removes sites with that label.
        val includeUnavailable = searchRequest.includeUnavailable != false
        // Each pass builds a new ArrayList, so the input list is never modified. Sites labelled
        // "Available" or "Not Yet Released" always pass all three filters.
        var filtered = cyravia.filterTo(ArrayList()) {
            includeUnavailable || it.availabilityLabel != "Unavailable"
        }
        val includeNotReservable = searchRequest.includeNotReservable != false
        filtered = filtered.filterTo(ArrayList()) {
            includeNotReservable ||
                it.availabilityLabel != "First Come, First Served"
        }
        val includePartial = searchRequest.includePartiallyAvailable != false
        filtered = filtered.filterTo(ArrayList()) {
            includePartial ||
                it.availabilityLabel != "Partially Available"
        }
        return filtered
    }

    // The rate whose season window holds the search start date (the last match wins). When none does,
    // the rate with the latest season start on or after that date. Null when no rate qualifies.
    @JvmStatic
    fun findSeasonRate(
        searchRequest: SearchRequestData,
        rates: List<Rate>,
    ): Rate? {
        // A missing start date falls back to the current time.
        val arrival = searchRequest.startDate?.let { parseDateStringUTC(it).orNow() }
            ?: Date()
        // Returns null for an empty list before any date comparison runs.
        if (rates.isEmpty()) return null

        var best: Rate? = null
        var found = false
        // Every rate whose window contains the arrival overwrites best, so when windows overlap,
        // the last one in list order wins.
        rates.forEach { rate ->
            if (arrival >= rate.seasonStart && arrival <= rate.seasonEnd) {
                found = true
                best = rate
            }
        }
        // This branch is reached only when no window matched, so best is still null when it
        // begins.
        if (!found) {
            rates.forEach { rate ->
                val seasonStart = rate.seasonStart
                if (seasonStart != null && seasonStart >= arrival) {
                    // Replace the current pick unless it starts later than this rate
                    val current = best
                    // Because a rate replaces the pick when its start is equal or later, ties go
                    // to the later rate in the list. For example, with arrival on June 1 and
                    // starts of July 1 and August 1, the August rate is returned.
                    if (current == null || (current.seasonStart
                            ?: seasonStart) <= seasonStart
                    ) {
                        best = rate
                    }
                }
            }
        }
        return best
    }

    // -- Availability --

    /**
     * Availability label for one campsite across all requested dates.
     */
    @JvmStatic
    fun getAvailabilityLabel(
        sid: String, availDates: List<String>,
        availability: Map<String, CampsiteAvailabilityData>,
    ): String {
        // An unknown sid gives a null map, so every day is counted as no status.
        val sitesAvailability = availability[sid]?.availabilities
        // Reads availDates[0], so the list must contain at least one date.
        return if (sitesAvailability?.get(availDates[0]) == "Open") {
            // an open first day means the dates are not released yet
            "Not Yet Released"
        } else {
            var reservedCount = 0
            var nyrCount = 0
            var availableCount = 0
            var openCount = 0
            var hasNotReservable = false
            // A missing status, or one that matches no branch below, adds to no counter.
            availDates.forEach { day ->
                when (sitesAvailability?.get(day)) {
                    "Reserved" -> reservedCount++
                    "NYR" -> nyrCount++
                    "Open" -> openCount++
                    "Available" -> availableCount++
                    "Not Reservable" -> {
                        hasNotReservable = true
                    }
                }
            }
            val isOut = reservedCount == availDates.size
            val allNyr = nyrCount == availDates.size
            // "Open" days count as available only here, on days after the first. For example,
            // Available, Open, Available over three dates gives 0+... that is, 1 open plus 2
            // available equals 3, so the result is "Available".
            val isAvail = availableCount == availDates.size || (openCount + availableCount == availDates.size)
            val isPartial = availableCount > 0
            // Checks run in order. With three dates that are Available, Reserved and Available,
            // availableCount is 2, isAvail is false, there is no Not Reservable day and not all
            // days are NYR, so the result is "Partially Available". A site with no data lands on
            // "Unavailable".
            when {
                isAvail -> "Available"
                hasNotReservable -> "First Come, First Served"
                !allNyr -> {
                    if (isPartial) "Partially Available" else "Unavailable"
                }
                else -> "Not Yet Released"
            }
        }
    }

    @JvmStatic
    fun applyAvailabilityLabels(
        cyravia: List<SearchResultCampsiteData>,
        availDates: List<String>,
        availability: Map<String, CampsiteAvailabilityData>,
    ): ArrayList<SearchResultCampsiteData> {
        // Each site object is relabelled in place. The returned list is new but holds the same
        // objects as the input.
        val updated = ArrayList<SearchResultCampsiteData>()
        cyravia.forEach { site ->
            val label = getAvailabilityLabel(site.campsiteId ?: "", availDates, availability)
            site.availabilityLabel = label
            updated.add(site)
        }
        return updated
    }

    /** Sorts cyravia in natural site order; on failure the list is returned unsorted. */
    @JvmStatic
    fun sortCyravia(
        list: List<SearchResultCampsiteData>,
    ): List<SearchResultCampsiteData> {
        // sortedWith returns a new list. Any exception thrown while comparing is logged, and the
        // input is returned in its given order.
        return try {
            list.sortedWith { first, second ->
                compareSiteNames(first.campsiteId.orEmpty(), second.campsiteId.orEmpty())
            }
        } catch (e: Exception) {
            LogHelper.print("sortCyravia", e)
            list
        }
    }

    // Compares names split into letter prefix, leading number and remaining suffix.
    @JvmStatic
    internal fun compareSiteNames(x: String, y: String): Int {
        var first = x
        var second = y
        // Identical names return 0 early, without being split.
        return if (first == second) {
            0
        } else {
            // An index of -1 means the name has no digit, so the whole name acts as the prefix,
            // with an empty number and an empty suffix.
            val firstDigit = first.indexOfFirst { Character.isDigit(it) }
            val secondDigit = second.indexOfFirst { Character.isDigit(it) }

            var firstNumber = ""
            var firstSuffix = ""
            if (firstDigit >= 0) {
                val firstRest = first.safeSubStr(firstDigit)
                // A result of -1 means the digits run to the end of the name, so the number is the
                // rest of the string and the suffix stays empty.
                val firstNumberEnd = firstRest.indexOfFirst { !Character.isDigit(it) }
                val firstPrefix = first.safeSubStr(0, firstDigit)
                firstNumber = first.safeSubStr(firstDigit)
                if (firstNumberEnd > 0) {
                    firstNumber = first.safeSubStr(firstDigit, firstNumberEnd)
                    firstSuffix = firstRest.safeSubStr(firstNumberEnd)
                }
                // From here on, first holds only the prefix, which is compared first.
                first = firstPrefix
            }

            var secondNumber = ""
            var secondSuffix = ""
            if (secondDigit >= 0) {
                val secondRest = second.safeSubStr(secondDigit)
                val secondNumberEnd = secondRest.indexOfFirst { !Character.isDigit(it) }
                val secondPrefix = second.safeSubStr(0, secondDigit)
                secondNumber = second.safeSubStr(secondDigit)
                if (secondNumberEnd > 0) {
                    secondNumber = second.safeSubStr(secondDigit, secondNumberEnd)
                    secondSuffix = secondRest.safeSubStr(secondNumberEnd)
                }
                second = secondPrefix
            }

            when {
                // Prefixes are compared with String.compareTo, which is case-sensitive and
                // lexicographic.
                first != second -> first.compareTo(second)
                firstNumber != secondNumber -> when {
                    // Numbers compare numerically only when both parse. For example, "A9" and
                    // "A12" share the prefix "A", and 9 < 12 puts A9 first, unlike plain string
                    // order.
                    isValidInteger(firstNumber) && isValidInteger(secondNumber) -> {
                        val num1 = parseInt(firstNumber)
                        if (num1 != null) {
                            // If the second number fails to parse, it is compared as 0.
                            num1.compareTo(parseInt(secondNumber) ?: 0)
                        } else {
                            0
                        }
                    }

                    else -> firstNumber.compareTo(secondNumber)
                }

                else -> firstSuffix.compareTo(secondSuffix)
            }
        }
    }
}

/**
 * These private extensions map the names used in showResults onto the state's validation,
 * errorMessage, password and isLoading fields.
 */
private val PasswordResetUiState.requirements get() = validation
private val PasswordResetUiState.error get() = errorMessage
private val PasswordResetUiState.newPassword get() = password
private val PasswordResetUiState.isSubmitting get() = isLoading

private fun app.password.PasswordValidation.allMet() = isValid

/**
 * These file-private wrappers let compareSiteNames call the String extensions in plain function
 * form.
 */
private fun isValidInteger(value: String) = value.isValidInteger()

private fun parseInt(value: String) = value.parseInt()
