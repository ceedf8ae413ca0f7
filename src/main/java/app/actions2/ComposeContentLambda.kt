package app.actions2

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import app.auth.ui2.ProgressIndicatorHelper

/**
 * Compose content lambda that runs one of several bodies, chosen by [kind].
 *
 * [packedSize] holds a packed colour or size value; [content] holds either
 * the composable content or a modifier, depending on [kind].
 */
class ComposeContentLambda(
    private val kind: Int,
    private val packedSize: Long,
    private val content: Any,
) {
    @Composable
    operator fun invoke() {
        when (kind) {
            0 -> {
                // Kinds 0 and 1 both pass packedSize and the content lambda to BatchManager.add.
                BatchManager.add(packedSize, content = content as @Composable () -> Unit)
            }
            1 -> {
                BatchManager.add(packedSize, content = content as @Composable () -> Unit)
            }
            2 -> {
                // packedSize is read as packed colour bits for the content colour.
                CompositionLocalProvider(
                    LocalColors.contentColor provides Color(packedSize.toULong()),
                    content as @Composable () -> Unit,
                )
            }
            else -> {
                // 9205357640488583168 packs NaN width and height, i.e. an unspecified size.
                if (packedSize != 9205357640488583168L) {
                    // The upper 32 bits hold the width's float bits and the lower 32 the height's.
                    val width = Dp(Float.fromBits((packedSize ushr 32).toInt()))
                    val height = Dp(Float.fromBits(packedSize.toInt()))
                    // The packed size is a minimum only; the box may grow and keeps the indicator
                    // centred.
                    Box(modifier = (content as Modifier).sizeIn(minWidth = width, minHeight = height), contentAlignment = Alignment.Center) {
                        ProgressIndicatorHelper.Indicator()
                    }
                } else {
                    // An unspecified size leaves sizing to the given modifier alone.
                    ProgressIndicatorHelper.Indicator(content as Modifier)
                }
            }
        }
    }

}
