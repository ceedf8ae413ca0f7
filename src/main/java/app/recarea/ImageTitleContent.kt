/*
 * Draws one of two white-text label layouts as composable content, picked by kind. Kind 0 is a 90
 * dp banner with a cropped placeholder image behind a left-aligned label. Any other kind is a
 * centered row holding a small icon and a bold label. Spacing comes from the Dimens passed in, and
 * invoke hands the caller's composer and change flags straight to the stored lambda.
 */
package app.recarea

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.Typography as AppTypography
import app.theme.Dimens
import app.theme.Typography
import com.seltalor.r1smobile.R

class ImageTitleContent(
    private val state: Dimens,
    private val label: String,
    private val kind: Int
) : Function2<Composer, Int, Unit> {

    // Composable lambdas compile to (Composer, Int) -> Unit, which is how invoke runs this content
    private val content: @Composable () -> Unit = {
        when (kind) {
            0 -> {
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(90.dp)
                ) {
                    // The image is drawn first, so the Row below paints on top of it. With
                    // fillMaxSize and Crop it covers the whole 90 dp box, and edges that overflow
                    // are cut off. A null contentDescription leaves it out of accessibility
                    // services.
                    Image(
                        painter = painterResource(R.drawable.img_rcfa_empty),
                        contentDescription = null,
                        modifier = Modifier.fillMaxSize(),
                        contentScale = ContentScale.Crop
                    )

                    // The padding is horizontal only, so vertical centering uses the full 90 dp
                    // height of the box.
                    Row(
                        modifier = Modifier
                            .fillMaxSize()
                            .padding(horizontal = (state.spacingSmall)),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // AppTypography and Typography name the same app.theme object. Here
                        // titleStyle is copied, and 16 sp and normal weight override its own size
                        // and weight.
                        Text(text = label, color = Color.White, style = AppTypography.titleStyle.copy(fontSize = 16.sp, fontWeight = FontWeight.Normal))
                    }
                }
            }
            else -> {
                // spacingMedium pads all four sides here, unlike the horizontal-only padding of
                // kind 0.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(state.spacingMedium),
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The white tint replaces the drawable's own colors, and the size is fixed at
                    // 16 dp whatever the drawable's intrinsic size.
                    Icon(
                        painter = painterResource(R.drawable.icn_banner_image_blank),
                        contentDescription = null,
                        modifier = Modifier.size(16.dp),
                        tint = Color.White
                    )

                    // The gap between icon and text is this 4 dp spacer plus the text's 4 dp start
                    // padding, 8 dp in all.
                    Spacer(modifier = Modifier.width(4.dp))
                    Text(
                        text = label,
                        modifier = Modifier.padding(horizontal = (4.dp)),
                        color = Color.White,
                        fontWeight = FontWeight.Bold,
                        style = Typography.bodyStyle
                    )
                }
            }
        }
    }

    /**
     * The composer and changed values pass through unchanged. ScreenContentRecomposer differs
     * here, since it substitutes its own captured flags.
     */
    override fun invoke(composer: Composer, changed: Int) {
        @Suppress("UNCHECKED_CAST")
        (content as (Composer, Int) -> Unit).invoke(composer, changed)
    }
}
