/*
 * Renders a full-screen offline notice with Jetpack Compose: NoInternetContent stacks a divider, a
 * logo, a no-connection illustration, headings and help text in one vertically scrolling column,
 * then a retry button. ContentText draws each bulleted help line. Drawables are chosen from the
 * system dark-mode flag, while colors and spacing come from theme lookups on each recomposition.
 */
package app.search.ui2

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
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
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.seltalor.r1smobile.R
import com.seltalor.r1smobile.utilities.isDarkSystemEnabled
import theme.LocalColors
import theme.LocalDimens
import theme.defaultDimens

/**
 * Holds no state of its own. Retrying is delegated entirely to resetAction, so the caller decides
 * what a reset does. The modifier parameter is applied only to the outer column.
 */
@Composable
fun NoInternetContent(
    resetAction: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Spacing values are read once per composition and reused below. Despite its name, logoHeight
    // holds textSpacing and is used as the gap between the three heading and description texts,
    // not as a logo size.
    val dimens = ThemeTokens.dimens()
    val logoHeight = dimens.textSpacing
    val spaceXS = dimens.spaceXS
    val spaceS = dimens.spaceS
    // Both drawables switch on the same flag, so the logo and the illustration match each other.
    // For example, with dark mode on, the _dark variant of each is used.
    val isDarkMode = isDarkSystemEnabled()
    val logoResId = if (isDarkMode) R.drawable.ic_r1smobile_image_dark else R.drawable.ic_r1smobile_image
    val noInternetResId = if (isDarkMode) R.drawable.ic_noconnection_gs_96dp_dark else R.drawable.ic_noconnection_gs_96dp

    // verticalScroll lets the user reach the help text and retry button on short screens or with
    // large font sizes.
    Column(
        modifier = modifier
            .fillMaxSize()
            .background(ThemeTokens.colors().background)
            .verticalScroll(rememberScrollState()),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        HorizontalDivider(modifier = Modifier.fillMaxWidth(fraction = 1f), thickness = 1.dp, color = ThemeTokens.colors().divider)
        Spacer(modifier = Modifier.height(dimens.topSpacing))

        Image(painter = painterResource(logoResId), contentDescription = "Logo", modifier = Modifier.padding(horizontal = 60.dp))
        Spacer(modifier = Modifier.height(spaceXS))

        // ContentScale.Fit keeps the illustration's aspect ratio within the bounds it is given.
        Image(painter = painterResource(noInternetResId), contentDescription = "No Internet", modifier = Modifier.padding(horizontal = spaceXS).weight(0.45f).fillMaxWidth(fraction = 1f), contentScale = ContentScale.Fit)

        Text(text = stringResource(R.string.no_internet_loc), color = ThemeTokens.colors().textPrimary, fontSize = 18.sp, fontWeight = FontWeight.Bold, textAlign = TextAlign.Center)
        Spacer(modifier = Modifier.height(logoHeight))
        Text(text = stringResource(R.string.no_internet_desc), modifier = Modifier.fillMaxWidth(fraction = 1f).padding(horizontal = spaceS, vertical = 0.dp), color = ThemeTokens.colors().textPrimary, fontSize = 14.sp, textAlign = TextAlign.Center)
        Spacer(modifier = Modifier.height(logoHeight))
        Text(text = stringResource(R.string.low_signal), color = ThemeTokens.colors().textPrimary, fontSize = 16.sp, fontWeight = FontWeight.Bold, textAlign = TextAlign.Center)
        Spacer(modifier = Modifier.height(dimens.sectionSpacing))

        // The spaceS side padding here matches the description text and the button, so the bullet
        // rows line up with them.
        Column(
            modifier = Modifier.padding(horizontal = spaceS, vertical = 0.dp)
        ) {
            ContentText(text = stringResource(R.string.connection_loss))
            Spacer(modifier = Modifier.height(dimens.spaceXXS))
            ContentText(text = stringResource(R.string.make_sure))
        }

        Spacer(modifier = Modifier.height(spaceS))
        // The button is drawn as an outline: its container uses the background color, and both the
        // 1dp border and the label use the primary color.
        Button(
            onClick = resetAction,
            modifier = Modifier.fillMaxWidth(fraction = 1f).padding(horizontal = spaceS, vertical = 0.dp),
            enabled = true,
            shape = RoundedCornerShape(dimens.cornerRadius),
            colors = ButtonDefaults.buttonColors(containerColor = ThemeTokens.colors().background, contentColor = ThemeTokens.colors().primary),
            border = BorderStroke(1.dp, ThemeTokens.colors().primary)
        ) {
            Text(
                text = stringResource(R.string.try_again),
                modifier = Modifier.padding(vertical = dimens.spaceXXS)
            )
        }
        Spacer(modifier = Modifier.height(spaceS))
    }
}

/**
 * Draws one bullet row: a circle of bulletSize, a gap of spaceXXS, then 14sp text centered
 * vertically against the bullet.
 */
@Composable
fun ContentText(text: String, modifier: Modifier = Modifier) {
    // Falls back to the default dimensions when none are provided
    val dimens = LocalDimens.current ?: defaultDimens()
    Row(
        modifier = Modifier.fillMaxWidth(fraction = 1f),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // clip comes before background so the fill is painted only inside the circle; in the
        // reverse order the full square would be filled.
        Box(modifier = Modifier.size(dimens.bulletSize).clip(CircleShape).background(LocalColors.current.bullet))
        Spacer(modifier = Modifier.width(dimens.spaceXXS))
        Text(text = text, color = LocalColors.current.textPrimary, fontSize = 14.sp)
    }
}
