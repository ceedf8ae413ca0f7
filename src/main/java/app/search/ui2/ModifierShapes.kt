package app.search.ui2

import androidx.compose.foundation.background
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape

/** [modifier] clipped to [shape] over a light backdrop, e.g. a round profile picture in a toolbar. */
fun withBackground(modifier: Modifier, shape: Shape): Modifier = modifier.clip(shape).background(Color.White, shape)
