/*
 * Draws the password-rule checklist in Compose and holds two string helpers. showValidationList
 * lays out five rules from a PasswordValidation as three rows of weighted showValidationItem
 * cells. Each cell shows a check or remove icon and tint that follow the rule's flag.
 * matchesParenthesized compares a string with a target and allows one outer pair of parentheses,
 * and formatBlock renders a collection as an indented block that ends in a brace.
 */
package app.ui2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import app.design.LocalSpacing
import app.design.defaultSpacing
import app.password.PasswordValidation
import app.search.ui2.AppTheme
import com.seltalor.r1smobile.R

object ValidationUi {
    @Composable
    fun showValidationItem(
        text: String,
        isValid: Boolean,
        modifier: Modifier
    ) {
        Row(
            modifier = modifier.padding(vertical = AppTheme.dimens.spaceSmall),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Both the icon and its tint follow isValid; contentDescription is null, so
            // accessibility services skip the icon and only the text states the rule.
            Icon(
                painter = painterResource(
                    if (isValid) R.drawable.ic_check_circle else R.drawable.ic_remove_circle
                ),
                contentDescription = null,
                modifier = Modifier.size(AppTheme.dimens.spaceMedium),
                tint = if (isValid) AppTheme.colors.textSuccess
                else AppTheme.colors.textErrorAlt
            )
            Spacer(modifier = Modifier.width(AppTheme.dimens.gutter))
            Text(
                text = text,
                color = AppTheme.colors.textHeading,
                style = TextStyle(
                    fontSize = 14.sp,
                    fontWeight = FontWeight.SemiBold
                )
            )
        }
    }

    @Composable
    fun showValidationList(validation: PasswordValidation) {
        // Falls back to defaultSpacing() when LocalSpacing provides no value.
        val spacing = LocalSpacing.current ?: defaultSpacing()
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(spacing.itemSpacing)
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween
            ) {
                // Each cell has weight 1f inside the RowScope, so the two cells split the row
                // width equally.
                showValidationItem(
                    modifier = Modifier.weight(1f),
                    text = stringResource(R.string.lowercase_validation_message),
                    isValid = validation.hasLowercase
                )
                showValidationItem(
                    modifier = Modifier.weight(1f),
                    text = stringResource(R.string.case_validation_message),
                    isValid = validation.hasUppercase
                )
            }
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween
            ) {
                showValidationItem(
                    modifier = Modifier.weight(1f),
                    text = stringResource(R.string.number_validation_message),
                    isValid = validation.hasNumber
                )
                showValidationItem(
                    modifier = Modifier.weight(1f),
                    text = stringResource(R.string.special_char_validation_message),
                    isValid = validation.hasSpecialChar
                )
            }
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween
            ) {
                showValidationItem(
                    modifier = Modifier.weight(1f),
                    text = stringResource(R.string.length_validation_message),
                    isValid = validation.hasMinLength
                )
                // The empty weighted spacer keeps the length rule at half width, in line with the
                // left column of the rows above.
                Spacer(modifier = Modifier.weight(1f))
            }
        }
    }

    // True when current equals text, or is text (trimmed) wrapped in a single outer pair of parentheses.
    fun matchesParenthesized(current: String, text: String?): Boolean {
        // An exact match returns first, which also covers two empty strings; a null text never
        // equals a String here, and it fails the final comparison too, so null always yields
        // false.
        if (current == text) {
            return true
        }
        // An empty string has no outer pair to strip, and it did not equal text above.
        if (current.isEmpty()) {
            return false
        }
        var parenCount = 0
        for ((i, char) in current.withIndex()) {
            // Any string whose first character is not '(' is rejected at once.
            if (i == 0) {
                if (char != '(') {
                    return false
                }
            }
            if (char == '(') {
                parenCount++
            } else if (char == ')') {
                parenCount--
                if (parenCount == 0 && i != current.length - 1) {
                    return false
                }
            }
        }
        // The depth test runs first, so an unclosed string such as "(" never reaches substring.
        // Only one outer pair is stripped: "( abc )" matches "abc", and "((abc))" matches "(abc)".
        return parenCount == 0 && current.substring(1, current.length - 1).trim() == text
    }

    /**
     * prependIndent adds four spaces to each line and turns blank lines into the indent alone, so
     * listOf(1, 2) yields "    \n    1,\n    2\n    },". An empty collection yields " }" with no
     * comma.
     */
    fun formatBlock(collection: Collection<*>) =
        if (collection.isNotEmpty()) collection.joinToString(",\n", "\n", "\n").prependIndent() + "}," else " }"
}

/** The password rules and whether each one holds. */
@Composable
fun PasswordRequirements(validation: PasswordValidation) = ValidationUi.showValidationList(validation)
