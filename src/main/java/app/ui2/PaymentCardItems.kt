/*
 * Builds the screen for entering or editing a payment card: a form with name, card number,
 * expiration month and year, and security code fields, plus a save button. PaymentCardScreen reads
 * the view model's state flow and passes both the state and the view model's handlers to
 * PaymentCardForm, which lays out the fields. Each field reports edits upward through callbacks
 * and never stores the value itself. The text inputs and dropdowns share one look: a 50dp bordered
 * box whose border switches to the error color while an error string is present, with an icon and
 * message row below it. A separate abstract class maps a global lazy-layout index to an item key.
 */
package app.ui2

import androidx.compose.foundation.ExperimentalFoundationApi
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
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.layout.IntervalList
import androidx.compose.foundation.lazy.layout.LazyLayoutIntervalContent
import androidx.compose.foundation.lazy.layout.getDefaultLazyLayoutKey
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import components.AppTopBar
import app.theme.LocalAppColors
import app.compose2.AlertLevel as MessageType
import payment.PaymentManagementDetailUiState as PaymentCardUiState
import payment.PaymentManagementDetailViewModel as PaymentCardViewModel
import app.search.ui2.AppTheme
import theme.FieldLabel
import com.seltalor.r1smobile.R

/**
 * Single-line numeric input for the card number. The value is a TextFieldValue, so selection and
 * cursor travel with the text, and every edit goes to onCardNumberChange unchanged, with no length
 * cap applied here.
 */
@Composable
fun CardNumberField(
    cardNumber: TextFieldValue,
    onCardNumberChange: (TextFieldValue) -> Unit,
    cardNumberError: String?,
    modifier: Modifier = Modifier
) {

    val colors = if (cardNumberError != null) {
        LocalAppColors.current.error
    } else {
        LocalAppColors.current.divider
    }

    Column(modifier) {

        BasicTextField(
            value = cardNumber,
            onValueChange = onCardNumberChange,
            modifier = Modifier
                .fillMaxWidth()
                .height(50.dp)
                .border(1.dp, colors, RoundedCornerShape(AppTheme.dimens.cornerRadius))
                .clip(RoundedCornerShape(AppTheme.dimens.cornerRadius))
                .background(AppTheme.colors.surface),
            textStyle = TextStyle(
                color = AppTheme.colors.textPrimary,
                fontSize = 14.sp,
                fontWeight = FontWeight.Normal
            ),
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number, imeAction = ImeAction.Next),
            singleLine = true,
            cursorBrush = SolidColor(AppTheme.colors.primary),
            decorationBox = { innerTextField ->
                Box(
                    modifier = Modifier.padding(horizontal = AppTheme.dimens.medium),
                    contentAlignment = Alignment.CenterStart
                ) {
                    // The dash placeholder is drawn only while the text is empty. innerTextField
                    // is drawn after it in the same Box, so typed text and the cursor sit on top
                    // at the start edge.
                    if (cardNumber.text.isEmpty()) {
                        Text("---- ---- ---- ---- ---", color = AppTheme.colors.textSecondary)
                    }
                    innerTextField()
                }
            }
        )

        // The error row is added only when cardNumberError is non-null, so the column grows by the
        // spacer and row height while an error is shown.
        if (cardNumberError != null) {
            Spacer(Modifier.height(AppTheme.dimens.small))
            Row(verticalAlignment = Alignment.CenterVertically) {
                Icon(
                    painter = painterResource(R.drawable.ic_card_field_error),
                    contentDescription = null,
                    modifier = Modifier.size(AppTheme.dimens.medium),
                    tint = AppTheme.colors.error
                )
                Spacer(Modifier.width(AppTheme.dimens.small))
                Text(
                    cardNumberError,
                    color = AppTheme.colors.error,
                    style = TextStyle(fontSize = 12.sp, fontWeight = FontWeight.Normal)
                )
            }
        }
    }

}

/**
 * General single-line input with an optional placeholder, password masking, length cap and
 * trailing icon. Unlike CardNumberField it works on plain Strings, so the caller gets no selection
 * state. enabled is passed through to BasicTextField, which blocks editing when it is false.
 */
@Composable
fun LabeledTextField(
    value: String,
    onValueChange: (String) -> Unit,
    placeholder: String,
    error: String?,
    keyboardType: KeyboardType,
    isPassword: Boolean = false,
    maxLength: Int? = null,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    trailingIconRes: Int? = null,
) {

    val colors = if (error != null) {
        LocalAppColors.current.error
    } else {
        LocalAppColors.current.divider
    }

    Column(modifier) {

        // Input beyond maxLength is cut off before it reaches the caller
        val limitedOnValueChange = remember(maxLength, onValueChange) {
            { newValue: String ->
                if (maxLength != null) {
                    // take keeps the first maxLength characters, so with maxLength 4 a paste
                    // producing "12345" reaches the caller as "1234". The shown text only changes
                    // once the caller feeds the shortened string back in through value.
                    onValueChange(newValue.take(maxLength))
                } else {
                    onValueChange(newValue)
                }
            }
        }

        // With isPassword, PasswordVisualTransformation masks only what is drawn, and the string
        // passed to onValueChange is still the real text.
        BasicTextField(
            value = value,
            onValueChange = limitedOnValueChange,
            enabled = enabled,
            modifier = Modifier
                .fillMaxWidth()
                .height(50.dp)
                .border(1.dp, colors, RoundedCornerShape(AppTheme.dimens.cornerRadius))
                .clip(RoundedCornerShape(AppTheme.dimens.cornerRadius))
                .background(AppTheme.colors.surface),
            textStyle = TextStyle(
                color = AppTheme.colors.textPrimary,
                fontSize = 14.sp,
                fontWeight = FontWeight.Normal
            ),
            keyboardOptions = KeyboardOptions(keyboardType = keyboardType, imeAction = ImeAction.Next),
            singleLine = true,
            visualTransformation = if (isPassword) PasswordVisualTransformation() else VisualTransformation.None,
            cursorBrush = SolidColor(AppTheme.colors.primary),
            decorationBox = { innerTextField ->
                Box(
                    modifier = Modifier.padding(horizontal = AppTheme.dimens.medium),
                    contentAlignment = Alignment.CenterStart
                ) {
                    if (value.isEmpty()) {
                        Text(placeholder, color = AppTheme.colors.textSecondary)
                    }
                    innerTextField()
                    // The optional trailing icon is aligned to the Box's end edge inside the same
                    // padded area as the text, rather than getting a slot of its own.
                    trailingIconRes?.let { Icon(painterResource(it), contentDescription = null, modifier = Modifier.align(Alignment.CenterEnd)) }
                }
            }
        )

        if (error != null) {
            Spacer(Modifier.height(AppTheme.dimens.small))
            Row(verticalAlignment = Alignment.CenterVertically) {
                Icon(
                    painter = painterResource(R.drawable.ic_card_field_error),
                    contentDescription = null,
                    modifier = Modifier.size(AppTheme.dimens.medium),
                    tint = AppTheme.colors.error
                )
                Spacer(Modifier.width(AppTheme.dimens.small))
                Text(
                    error,
                    color = AppTheme.colors.error,
                    style = TextStyle(fontSize = 12.sp, fontWeight = FontWeight.Normal)
                )
            }
        }
    }
}

/**
 * Month dropdown. On every composition it passes its own fixed list of thirteen label/number pairs
 * to the caller, but the entries it shows come from paymentCardData.expirationMonths. A picked
 * label is turned back into a number by searching the fixed list, so only labels found in both
 * lists have any effect.
 */
@Composable
fun ExpirationMonthPicker(
    paymentCardData: PaymentCardUiState,
    onMonthListChange: (List<Pair<String, Int>>) -> Unit,
    selectedMonth: Int,
    onMonthChange: (Int) -> Unit,
    error: String?,
) {
    // Index 0 is the placeholder entry. Choosing it sends month 0 through onMonthChange, and the
    // title lookup below then shows "Select a Month" again.
    val map = listOf(
        Pair("Select a Month", 0),
        Pair("01 - January", 1),
        Pair("02 - February", 2),
        Pair("03 - March", 3),
        Pair("04 - April", 4),
        Pair("05 - May", 5),
        Pair("06 - June", 6),
        Pair("07 - July", 7),
        Pair("08 - August", 8),
        Pair("09 - September", 9),
        Pair("10 - October", 10),
        Pair("11 - November", 11),
        Pair("12 - December", 12)
    )
    // This is called directly in the composable body, so it runs on the first composition and
    // again on every recomposition of this picker.
    onMonthListChange(map)

    // The title is the label paired with selectedMonth. For example, 3 gives "03 - March", while a
    // number with no entry, such as 13, falls back to the placeholder text.
    val title = map.firstOrNull { it.second == selectedMonth }?.first ?: "Select a Month"

    // Only the label half of each stored pair is shown; the numbers in that list are not used
    // here.
    val ordinaryMap: List<String> = paymentCardData.expirationMonths
        .map { keyValuePair ->

            keyValuePair.first

        }

    DropdownMenuField(
        label = title,
        options = ordinaryMap,
        onValueChange = { selected ->
            map.firstOrNull { it.first == selected }?.let { onMonthChange(it.second) }
        },
        error = error,
    )
}

/**
 * Year dropdown whose first option is a placeholder. Every other option is a year from years,
 * shown as its decimal string.
 */
@Composable
fun ExpirationYearPicker(
    selectedYear: Int,
    years: List<Int>,
    onValueChange: (Int) -> Unit,
    error: String?,
) {

    val year = "Select a Year"

    val n = years.map { it.toString() }

    // The placeholder comes first and the years keep their given order, so years [27, 28] give
    // ["Select a Year", "27", "28"].
    val stringOptions = listOf(year) + n

    // 0 means no selection and shows the placeholder. Any other number, in the list or not, is
    // shown as it is.
    val label = if (selectedYear != 0) selectedYear.toString() else year

    // Options go back to Int through toIntOrNull, so picking the placeholder yields null and calls
    // nothing. The lambda is remembered per onValueChange, so the same one is reused across
    // recompositions.
    val onYearSelected = remember(onValueChange) {
        { selected: String -> selected.toIntOrNull()?.let { onValueChange(it) }; Unit }
    }

    DropdownMenuField(
        label = label,
        options = stringOptions,
        onValueChange = onYearSelected,
        error = error
    )
}

/**
 * Shared dropdown field: a bordered box that opens a menu when tapped, lists the options in order,
 * and reports the picked string through onValueChange. It keeps only its open/closed flag; the
 * shown label is whatever the caller passes.
 */
@Composable
fun DropdownMenuField(
    label: String,
    options: List<String>,
    onValueChange: (String) -> Unit,
    error: String?,
) {
    // Because it is held in remember, the open state survives recomposition but resets to closed
    // if this field leaves the composition.
    var expanded by remember { mutableStateOf(false) }

    val colors = if (error != null) {
        LocalAppColors.current.error
    } else {
        LocalAppColors.current.divider
    }

    Column {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(50.dp)
                .border(1.dp, colors, RoundedCornerShape(AppTheme.dimens.cornerRadius))
                .clip(RoundedCornerShape(AppTheme.dimens.cornerRadius))
                .background(AppTheme.colors.surface)
                .clickable { expanded = true }
        ) {
            Row(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(horizontal = AppTheme.dimens.medium),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Placeholder entries are shown in the secondary text color
                val labelColor = if (label.contains("Select")) {
                    AppTheme.colors.textSecondary
                } else {
                    AppTheme.colors.textPrimary
                }

                Text(
                    label,
                    color = labelColor,
                    style = TextStyle(fontSize = 12.sp, fontWeight = FontWeight.Normal)
                )

                Icon(
                    painter = painterResource(R.drawable.ic_expand_more),
                    contentDescription = "Expand",
                    modifier = Modifier.size(AppTheme.dimens.large),
                    tint = AppTheme.colors.textSecondary
                )
            }

            // The menu is placed inside the clickable Box so it anchors to this field. Tapping
            // outside calls onDismissRequest and closes the menu without a selection.
            DropdownMenu(
                expanded = expanded,
                onDismissRequest = { expanded = false },
                modifier = Modifier.background(AppTheme.colors.surface)
            ) {
                // Each option gets its own item, and a click reports the option first and then
                // closes the menu. Duplicate strings show as separate rows but report the same
                // value.
                options.forEach { option ->
                    DropdownMenuItem(
                        text = { Text(option) },
                        onClick = {
                            onValueChange(option)
                            expanded = false
                        }
                    )
                }
            }
        }

        // This is the same icon-plus-message error row as the text fields use, placed below the
        // box.
        if (error != null) {
            Spacer(Modifier.height(AppTheme.dimens.small))
            Row(verticalAlignment = Alignment.CenterVertically) {
                Icon(
                    painter = painterResource(R.drawable.ic_card_field_error),
                    contentDescription = null,
                    modifier = Modifier.size(AppTheme.dimens.medium),
                    tint = AppTheme.colors.error
                )
                Spacer(Modifier.width(AppTheme.dimens.small))
                Text(
                    error,
                    color = AppTheme.colors.error,
                    style = TextStyle(fontSize = 12.sp, fontWeight = FontWeight.Normal)
                )
            }
        }
    }
}

/**
 * Stateless layout of the whole card form. Every field value and error is read from
 * paymentCardData, and every edit goes out through the matching callback, so the form shows
 * whatever state the caller last provided.
 */
@Composable
fun PaymentCardForm(
    paymentCardData: PaymentCardUiState,
    onBackClick: () -> Unit,
    onNameOnCardChange: (String) -> Unit,
    onCardNumberChange: (TextFieldValue) -> Unit,
    setExpirationMonthList: (List<Pair<String, Int>>) -> Unit,
    onExpirationMonthChange: (Int) -> Unit,
    onExpirationYearChange: (Int) -> Unit,
    onCvvChange: (String) -> Unit,
    onSaveClick: () -> Unit,
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(AppTheme.colors.background)
    ) {
        // The title picks between the edit and add strings based on isEditMode.
        AppTopBar(
            title = if (paymentCardData.isEditMode) stringResource(R.string.payment_edit_card) else stringResource(R.string.payment_add_card),
            showBackButton = true,
            onBackClick = onBackClick
        )
        // The banner appears only while errorMessage is non-null, between the top bar and the
        // fields.
        paymentCardData.errorMessage?.let { MessageBanner(it, MessageType.ERROR) }

        // weight(1f) gives this scrolling column all the height left after the top bar, the banner
        // and the footer. This keeps the save button pinned at the bottom while the fields scroll.
        Column(
            modifier = Modifier
                .weight(1f)
                .verticalScroll(rememberScrollState())
                .padding(horizontal = AppTheme.dimens.medium)
        ) {
            Spacer(Modifier.height(AppTheme.dimens.medium))
            Text(
                stringResource(R.string.payment_accepted_cards),
                modifier = Modifier.padding(vertical = AppTheme.dimens.medium),
                color = AppTheme.colors.textPrimary,
                style = TextStyle(fontSize = 14.sp, fontWeight = FontWeight.SemiBold)
            )
            showVisaLogo()
            Spacer(Modifier.height(AppTheme.dimens.medium))
            HorizontalDivider(color = AppTheme.colors.divider)

            Spacer(Modifier.height(AppTheme.dimens.medium))
            FieldLabel(text = stringResource(R.string.payment_card_name_label), isRequired = true)
            LabeledTextField(
                value = paymentCardData.nameOnCard,
                onValueChange = onNameOnCardChange,
                placeholder = stringResource(R.string.payment_card_name_hint),
                error = paymentCardData.nameOnCardError,
                keyboardType = KeyboardType.Text
            )

            Spacer(Modifier.height(AppTheme.dimens.medium))
            FieldLabel(text = stringResource(R.string.payment_card_number_label), isRequired = true)
            CardNumberField(paymentCardData.cardNumber, onCardNumberChange, cardNumberError = paymentCardData.cardNumberError)
            Spacer(Modifier.height(AppTheme.dimens.medium))

            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(AppTheme.dimens.medium)
            ) {
                Column(Modifier.weight(1f)) {
                    FieldLabel(text = stringResource(R.string.payment_card_expiration_month_label), isRequired = true)
                    ExpirationMonthPicker(
                        paymentCardData,
                        onMonthListChange = setExpirationMonthList,
                        selectedMonth = paymentCardData.expirationMonth,
                        onMonthChange = onExpirationMonthChange,
                        error = paymentCardData.expirationMonthError
                    )
                }
                Column(Modifier.weight(1f)) {
                    FieldLabel(text = stringResource(R.string.payment_card_expiration_year_label), isRequired = true)
                    ExpirationYearPicker(
                        paymentCardData.expirationYear,
                        paymentCardData.expirationYears,
                        onValueChange = onExpirationYearChange,
                        error = paymentCardData.expirationYearError
                    )
                }
            }

            Spacer(Modifier.height(AppTheme.dimens.medium))
            FieldLabel(text = stringResource(R.string.payment_card_security_code_label), isRequired = true)
            // The security code is typed as digits, masked on screen, and capped at four
            // characters by LabeledTextField before onCvvChange sees it.
            LabeledTextField(
                value = paymentCardData.cvv,
                onValueChange = onCvvChange,
                placeholder = "123",
                error = paymentCardData.cvvError,
                keyboardType = KeyboardType.Number,
                isPassword = true,
                maxLength = 4
            )
            Spacer(Modifier.height(32.dp))
        }

        HorizontalDivider(color = AppTheme.colors.divider)
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .background(AppTheme.colors.surface)
                .padding(AppTheme.dimens.medium)
        ) {
            // Both enabled and isLoading come from the same isLoading flag, so they always flip
            // together.
            PrimaryButton(
                text = stringResource(R.string.payment_save_card_button),
                onClick = onSaveClick,
                enabled = !paymentCardData.isLoading,
                isLoading = paymentCardData.isLoading
            )
        }
    }
}

/**
 * Entry point that connects the view model to PaymentCardForm. The default viewModel() call takes
 * the instance from the current ViewModelStoreOwner, so the same one is kept across
 * recompositions.
 */
@Composable
fun PaymentCardScreen(
    cardId: String,
    onBackClick: () -> Unit,
    onSaved: () -> Unit,
    viewModel: PaymentCardViewModel = viewModel()
) {
    // collectAsState recomposes this screen on each new uiState value, so the form below always
    // receives the latest snapshot.
    val paymentCardForm by viewModel.uiState.collectAsState()

    // Keyed on cardId, so loadCard runs on the first composition and again whenever cardId
    // changes; the previous effect is cancelled first.
    LaunchedEffect(cardId) {
        viewModel.loadCard(cardId)
    }
    // Keyed on Unit, so a single coroutine collects saveSuccess for as long as the screen is
    // composed and calls onSaved for each emission.
    LaunchedEffect(Unit) {
        viewModel.saveSuccess.collect { onSaved() }
    }

    PaymentCardForm(
        paymentCardData = paymentCardForm,
        onBackClick = onBackClick,
        onNameOnCardChange = viewModel::onNameOnCardChange,
        onCardNumberChange = viewModel::onCardNumberChange,
        setExpirationMonthList = viewModel::setExpirationMonthList,
        onExpirationMonthChange = viewModel::onExpirationMonthChange,
        onExpirationYearChange = viewModel::onExpirationYearChange,
        onCvvChange = viewModel::onCvvChange,
        onSaveClick = viewModel::onSaveClick
    )
}

/**
 * Row holding the accepted-card logo. tint Color.Unspecified draws the image in its own colors
 * instead of tinting it.
 */
@Composable
fun showVisaLogo() {
    Row(modifier = Modifier.fillMaxWidth()) {
        Icon(
            painter = painterResource(R.drawable.ic_visa_logo),
            contentDescription = "Visa",
            modifier = Modifier.wrapContentSize(),
            tint = Color.Unspecified
        )
    }
}

/**
 * Resolves keys for a lazy layout whose items are grouped into intervals supplied by
 * getItemProvider.
 */
@OptIn(ExperimentalFoundationApi::class)
abstract class PaymentCardItems {

    /**
     * Returns the key for the item at global index i. The interval's own key function wins when it
     * exists and gives a non-null value; otherwise the layout's default key for i is used.
     */
    fun getItem(i: Int): Any {
        // IntervalList's get returns the interval that contains global index i.
        val h = getItemProvider()[i]
        // Turns the global index into one relative to that interval. With intervals of sizes 3 and
        // 5, i = 4 lands in the second interval (startIndex 3) and gives local index 1.
        val index = i - h.startIndex
        val keyFunction = h.value.key
        // The key function receives the local index, while the fallback below receives the global
        // one.
        if (keyFunction != null) {
            val o = keyFunction.invoke(index)
            if (o != null) {
                return o
            }
        }
        return getDefaultLazyLayoutKey(i)
    }

    /**
     * Implementations supply the interval list, and each call to getItem reads it once.
     */
    abstract fun getItemProvider(): IntervalList<LazyLayoutIntervalContent.Interval>
}

/**
 * Keeps only entries that parse as Int, in their original order, so ["27", "n/a"] becomes [27].
 */
private val PaymentCardUiState.expirationYears get() = availableYears.mapNotNull { it.toIntOrNull() }

/**
 * The cast checks only that months is a List. Element types go unverified until
 * ExpirationMonthPicker reads each element as a Pair.
 */
@Suppress("UNCHECKED_CAST")
private val PaymentCardUiState.expirationMonths get() = months as List<Pair<String, Int>>
