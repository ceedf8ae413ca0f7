/*
 * Draws a collapsing hero header driven by a progress value. HeroContainer places HeroBanner
 * inside the caller's modifier. As progress grows, HeroBanner shrinks and fades out a banner image
 * while fading in a surface-coloured overlay and a bottom divider. A bordered, clickable
 * LoadingIndicator stays centred over the banner throughout, with sizes taken from LocalDimens or
 * from defaultDimens.
 */
package hero.ui

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import theme.LocalAppColors
import theme.LocalDimens
import theme.defaultDimens
import com.seltalor.r1smobile.R

/**
 * Serves both as the banner's fully expanded height in dp and as the image's fixed height.
 */
val heroWidth = 200f
val heroMaxHeight = heroWidth

@Composable
fun HeroContainer(
    progress: Float,
    modifier: Modifier
) {
    Box(modifier = modifier) {
        HeroBanner(progress)
    }
}

@Composable
fun HeroBanner(
    progress: Float,
    modifier: Modifier = Modifier
) {
    // p is the still-expanded fraction; progress is used as given, with no clamping to 0..1.
    val p = 1f - progress

    val height = heroMaxHeight * p

    // Height follows p but never drops below 70 dp: progress 0.25 gives p 0.75 and 150 dp, while
    // progress 0.8 gives 40, which becomes 70.
    Surface(
        modifier = modifier
            .fillMaxWidth()
            .height(maxOf(height, 70f).dp),
        color = Color.Transparent
    ) {
        Box(modifier = Modifier.fillMaxSize()) {
            // The image is left out once fully collapsed. Until then it keeps its 200 dp height
            // and is cropped by the shorter surface rather than scaled.
            if (p > 0f) {
                Image(
                    painter = painterResource(R.drawable.hero_image),
                    contentDescription = "Hero",
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(heroWidth.dp)
                        .graphicsLayer { alpha = p },
                    contentScale = ContentScale.Crop
                )
            }

            // Overlay that fades in as the hero collapses
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .fillMaxHeight()
                    .graphicsLayer { alpha = progress }
                    .background(LocalAppColors.current.surface)
            )

            // Falls back to defaultDimens when LocalDimens provides nothing.
            val dimens = LocalDimens.current ?: defaultDimens()

            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .align(Alignment.Center)
                    .padding(horizontal = dimens.paddingHorizontal, vertical = dimens.paddingVertical)
            ) {
                LoadingIndicator(Modifier.fillMaxWidth())
            }

            // Uses the same alpha as the overlay, so the divider only appears as the banner
            // collapses.
            HorizontalDivider(
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .graphicsLayer { alpha = progress },
                thickness = 1.dp,
                color = LocalAppColors.current.outline
            )
        }
    }
}

@Composable
fun LoadingIndicator(modifier: Modifier = Modifier) {
    val context = LocalContext.current
    val dimens = LocalDimens.current ?: defaultDimens()

    // Fixed at 48 dp tall; a tap passes the current context to onLoadingIndicatorClick.
    Surface(
        modifier = modifier
            .height(48.dp)
            .clickable { onLoadingIndicatorClick(context) },
        shape = RoundedCornerShape(dimens.cornerRadius),
        color = LocalAppColors.current.surface,
        border = BorderStroke(1.dp, LocalAppColors.current.outline)
    ) {
        LoadingIndicatorContent(dimens)
    }
}
