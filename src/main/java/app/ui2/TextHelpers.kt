/*
 * Provides three text composables that share one look: 14 sp default font, the theme's text01
 * colour and 8 dp of top padding added after any caller modifier. They differ only in how the
 * string is prepared. BodyText shows it unchanged, BoldStrippedText drops literal <b> tags and
 * sets bold weight, and FeedbackLink unwraps anchor tags from a resource and passes the phrase
 * Submit Feedback to createClickable with a handler that starts FeedbackActivity.
 */
package app.ui2

import android.app.Activity
import android.content.Intent
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.seltalor.r1smobile.R
import com.seltalor.r1smobile.utilities.createClickable

object TextHelpers {

//BodyText  Composable — simple text block with padding
@Composable
    fun BodyText(text: String, modifier: Modifier = Modifier) {
        val colors = LocalStoryColors.current
        Text(
            text       = text,
            modifier   = modifier.padding(top = 8.dp),
            color      = colors.text01,
            fontSize   = 14.sp,
            fontFamily = FontFamily.Default,
        )
    }

//FeedbackLink  Composable — strips the <a …> tag from the string resource
    // (keeping its text) and makes "Submit Feedback" clickable
    @Composable
    fun FeedbackLink(modifier: Modifier = Modifier) {
        val colors = LocalStoryColors.current
        val context = androidx.compose.ui.platform.LocalContext.current
        // If the context is not an Activity, activity is null and the safe call below makes a tap
        // do nothing.
        val activity = (context as? Activity)
        val raw = stringResource(R.string.support_feedback)
        // Replaces each anchor with its inner text, so <a href="x">Submit Feedback</a> becomes
        // Submit Feedback; an anchor whose text contains another tag does not match and stays as
        // it is.
        val clean = raw.replace(Regex("<a[^>]*>([^<]*)</a>"), "$1")
        val annotated = clean.createClickable("Submit Feedback",
            { activity?.startActivity(Intent(activity, FeedbackActivity::class.java)) })
        Text(
            text       = annotated,
            modifier   = modifier.padding(top = 8.dp),
            color      = colors.text01,
            fontSize   = 14.sp,
            fontFamily = FontFamily.Default,
        )
    }

//BoldStrippedText  Composable — removes <b> tags and shows the text in bold
    @Composable
    fun BoldStrippedText(text: String, modifier: Modifier = Modifier) {
        val colors = LocalStoryColors.current
        Text(
            text = text.replace("<b>", "").replace("</b>", ""),
            modifier = modifier.padding(top = 8.dp),
            color = colors.text01,
            fontSize = 14.sp,
            fontWeight = FontWeight.Bold,
            fontFamily = FontFamily.Default,
        )
    }
}
