/*
 * Shows a horizontally swipeable pager of images loaded from URL strings, with a row of dot
 * indicators laid over its bottom edge. showImagePager creates the pager state and passes its
 * current page and offset fraction to DotIndicatorRow on each recomposition, so the dots fade
 * between colors while the user drags. Tapping a page reports its index through onImageSelected.
 * An empty list shows a single placeholder image instead of the pager. The dot row appears only
 * when there are two or more images.
 */
package app.carousel

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.lerp
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import com.seltalor.r1smobile.R
import kotlin.math.abs

@Composable
private fun DotIndicatorRow(
    dotCount: Int,
    currentPage: Int,
    currentPageOffsetFraction: Float,
    modifier: Modifier
) {
    val activeColor = colorResource(R.color.f2_secondary_default)
    val inactiveColor = colorResource(R.color.dove_gray)

    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // This is the scroll position as a continuous page value: page 1 dragged 0.3 of the way
        // toward page 2 gives 1.3.
        val fractionWithOffset = (currentPage + currentPageOffsetFraction)
        for (index in 0 until dotCount) {
            // Dots blend toward the active color the closer they are to the current scroll position
            val distance = abs(fractionWithOffset - index).coerceIn(0f, 1f)
            // Distance is already clamped to 0..1, so the fraction is 1 at the exact position and
            // 0 for dots one page or more away. At 1.3, dot 1 gets 0.7, dot 2 gets 0.3 and every
            // other dot gets 0.
            val interpolationFraction = (1f - distance).coerceIn(0f, 1f)
            val color = lerp(inactiveColor, activeColor, interpolationFraction)
            // Only dots with some share of the active color get an inactive-color outline, and the
            // small threshold ignores float residue near zero.
            val showStroke = interpolationFraction > 0.001f
            // Each dot is centered in a fixed cell dotPadding wide and dotSpacing tall, and these
            // cells set the gaps between dots.
            Box(
                modifier = Modifier
                    .width(dotPadding.dp)
                    .height(dotSpacing.dp),
                contentAlignment = Alignment.Center
            ) {
                val dotModifier = if (showStroke) {
                    Modifier
                        .size(dotSize.dp)
                        .border(
                            width = dotStroke.dp,
                            color = inactiveColor,
                            shape = CircleShape
                        )
                } else {
                    Modifier.size(dotSize.dp)
                }
                // Clipping comes before the background so that the fill is drawn as a circle.
                Box(
                    modifier = dotModifier
                        .clip(CircleShape)
                        .background(color)
                )
            }
        }
    }
}

@Composable
fun showImagePager(
    images: List<String>,
    modifier: Modifier,
    onImageSelected: (Int) -> Unit
) {
    // With a null model, AsyncImage shows the fallback drawable sized by the caller's modifier,
    // and the function returns before any pager state is created.
    if (images.isEmpty()) {
        AsyncImage(
            model = null,
            contentDescription = null,
            modifier = modifier.fillMaxSize(),
            placeholder = painterResource(id = R.drawable.svg_tile_image),
            error = painterResource(id = R.drawable.svg_tile_image),
            fallback = painterResource(id = R.drawable.svg_tile_image)
        )
        return
    }

    Box (modifier = modifier)
    {
        // The page count is passed as a lambda, so the pager reads images.size when it needs it.
        val pagerState = rememberPagerState(
            pageCount = { images.size }
        )
        HorizontalPager(
            state = pagerState,
            modifier = Modifier.fillMaxSize()
        ) { page ->
            Box(
                modifier = Modifier.clickable {
                    // The index passed out is the position of the tapped image in images.
                    onImageSelected(page)
                }
            ) {
                AsyncImage(
                    model = images[page],
                    contentDescription = null,
                )
            }
        }

        // A single image gets no dots because there is nothing to page between.
        if (images.size>1)
        {
            // Reading pagerState here makes the dots recompose while the pager scrolls.
            DotIndicatorRow(
                dotCount = images.size,
                currentPage = pagerState.currentPage,
                currentPageOffsetFraction = pagerState.currentPageOffsetFraction,
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .fillMaxWidth()
                    .padding(bottom = rowPadding.dp)
            )
        }
    }
}

private const val dotSize = 10f
private const val dotStroke = 1f
private const val dotPadding = 16f
/**
 * This equals dotSize, so each cell is exactly as tall as one dot.
 */
private const val dotSpacing = dotSize.times(1)
private const val rowPadding = 24f
