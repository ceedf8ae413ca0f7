/*
 * Builds the support screen as a column: a fixed toolbar whose back action calls onBackClick, then
 * a scrolling body of four bold headings taken from string resources. Each of the first three
 * headings is followed by body text, and the last one by the feedback link from TextHelpers.
 * Colours come from LocalStoryColors and sizes from LocalR1SDimens, with defaults when that local
 * is null.
 */
package app.ui2

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.ui2.TextHelpers.BodyText
import app.ui2.TextHelpers.BoldStrippedText
import app.ui2.TextHelpers.FeedbackLink
import com.seltalor.r1smobile.R

/**
Screen: SupportScreen (includes Submit Feedback)
*/
object SupportPages {

    @Composable
    fun SupportContent(
        onBackClick:    () -> Unit,
        modifier:       Modifier = Modifier
    ) {
        val colors = LocalStoryColors.current
        val dimens = LocalR1SDimens.current ?: defaultR1SDimens()
        Column(
            modifier = modifier
                .fillMaxSize()
                .background(colors.surface)
        ) {
            AppToolbar(
                title           = stringResource(R.string.support_title),
                showBoldTitle   = true,
                onBackClick     = onBackClick,
            )
            // Only this inner column scrolls, so the toolbar stays in place; fillMaxSize comes
            // first so the scroll area takes all the space below the toolbar, and the padding
            // keeps content off the side edges and adds 10 dp at the bottom.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .verticalScrollWithScrollbar(rememberScrollbarState())
                    .padding(horizontal = dimens.horizontalPadding)
                    .padding(bottom = 10.dp)
            ) {
                // Heading resources may contain <b> tags; BoldStrippedText removes them and
                // applies bold weight itself.
                BoldStrippedText(stringResource(R.string.support_heading_1))
                BodyText(stringResource(R.string.support_body_1))
                BoldStrippedText(stringResource(R.string.support_heading_2))
                BodyText(stringResource(R.string.support_body_2))
                BoldStrippedText(stringResource(R.string.support_heading_3))
                BodyText(stringResource(R.string.support_body_3))
                BoldStrippedText(stringResource(R.string.support_heading_4))
                // FeedbackLink reads its own string resource instead of taking text, so no body
                // string is passed here.
                FeedbackLink()
            }
        }
    }
}
