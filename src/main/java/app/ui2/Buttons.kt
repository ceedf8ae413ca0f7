package app.ui2

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.theme.AppTheme

/** The filled main action of a screen; while loading it shows a spinner instead of its text. */
@Composable
fun PrimaryButton(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    isLoading: Boolean = false,
) {
    Button(
        onClick = onClick,
        modifier = modifier.fillMaxWidth(),
        enabled = enabled && !isLoading,
        colors = ButtonDefaults.buttonColors(
            containerColor = AppTheme.colors.solidButton,
            contentColor = AppTheme.colors.white,
            disabledContainerColor = AppTheme.colors.solidButtonInactive,
        ),
    ) {
        if (isLoading) {
            CircularProgressIndicator(modifier = Modifier.size(20.dp), color = AppTheme.colors.white, strokeWidth = 2.dp)
        } else {
            Text(text)
        }
    }
}

/** The outlined second action of a screen. */
@Composable
fun SecondaryButton(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    isLoading: Boolean = false,
) {
    OutlinedButton(onClick = onClick, modifier = modifier.fillMaxWidth(), enabled = enabled && !isLoading) {
        if (isLoading) {
            CircularProgressIndicator(modifier = Modifier.size(20.dp), strokeWidth = 2.dp)
        } else {
            Text(text, color = AppTheme.colors.link)
        }
    }
}

/** A column that scrolls vertically with [scrollState] and so takes part in nested scrolling. */
@Composable
fun NestedScrollColumn(
    modifier: Modifier = Modifier,
    scrollState: ScrollState = rememberScrollState(),
    content: @Composable ColumnScope.() -> Unit,
) {
    Column(modifier = modifier.verticalScroll(scrollState), content = content)
}

/** The lazy form: a LazyColumn over [state] with [contentPadding]. */
@Composable
fun NestedScrollColumn(
    modifier: Modifier = Modifier,
    state: LazyListState = rememberLazyListState(),
    contentPadding: PaddingValues = PaddingValues(0.dp),
    content: LazyListScope.() -> Unit,
) {
    LazyColumn(modifier = modifier, state = state, contentPadding = contentPadding, content = content)
}

/** The outlined second action in given colours. */
@Composable
fun SecondaryButton(
    text: String,
    enabled: Boolean,
    textColor: androidx.compose.ui.graphics.Color,
    borderColor: androidx.compose.ui.graphics.Color,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    OutlinedButton(
        onClick = onClick,
        modifier = modifier,
        enabled = enabled,
        border = androidx.compose.foundation.BorderStroke(1.dp, borderColor),
    ) {
        Text(text, color = textColor)
    }
}

/** A text button for a second, lesser action. */
@Composable
fun SecondaryActionButton(text: String?, onClick: () -> Unit) {
    androidx.compose.material3.TextButton(onClick = onClick) {
        Text(text.orEmpty(), color = AppTheme.colors.link)
    }
}

/** The submit button of a sign-up form: [attribute] is its text, [type] enables it, [event] shows it busy. */
@Composable
fun SubmitButton(file: () -> Any?, attribute: String, type: Boolean, event: Boolean) =
    PrimaryButton(attribute, { file() }, enabled = type, isLoading = event)

/** The submit button of the password reset form. */
@Composable
fun showValidationItem(modifier: Modifier, onClick: () -> Any?, text: String, enabled: Boolean, isLoading: Boolean) =
    PrimaryButton(text, { onClick() }, modifier, enabled, isLoading)

/** The main action of a sheet: [text], busy while [isLoading]. */
@Composable
fun ActionButton(text: String, onClick: () -> Any?, modifier: Modifier = Modifier, enabled: Boolean = true, isLoading: Boolean = false) =
    PrimaryButton(text, { onClick() }, modifier, enabled, isLoading)

/** The secondary action of a sheet: an outlined button with [text]. */
@Composable
fun OutlinedActionButton(
    text: String,
    enabled: Boolean,
    borderColor: androidx.compose.ui.graphics.Color,
    textColor: androidx.compose.ui.graphics.Color,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) = androidx.compose.material3.OutlinedButton(
    onClick = onClick,
    modifier = modifier,
    enabled = enabled,
    border = androidx.compose.foundation.BorderStroke(1.dp, borderColor),
) { androidx.compose.material3.Text(text, color = textColor) }
