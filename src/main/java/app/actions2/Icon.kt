/*
 * render is the only implementation. draw and icon forward to it, and the invoke operator also
 * forwards to it, running it under a passed composer and ignoring the change and default masks.
 * Packed tints become a Color through toULong, and a null modifier becomes a bare Modifier.
 */
package app.actions2

import androidx.compose.material.LocalContentAlpha
import androidx.compose.material.LocalContentColor
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import app.actions.invokeComposable

/**
 * Material's icon for the hand-written composable lambdas, which pass the tint as a packed colour
 * (Java cannot call the signature that takes the Color value class).
 */
object Icon {
    @JvmStatic
    @Composable
    fun render(
        painter: Painter,
        contentDescription: String?,
        modifier: Modifier? = null,
        tint: Long = defaultTint(),
    ) = androidx.compose.material.Icon(painter, contentDescription, modifier ?: Modifier, Color(tint.toULong()))

    @JvmStatic
    @Composable
    fun draw(painter: Painter, contentDescription: String?, modifier: Modifier? = null, tint: Long = defaultTint()) =
        render(painter, contentDescription, modifier, tint)

    @JvmStatic
    @Composable
    fun icon(painter: Painter, contentDescription: String?, modifier: Modifier? = null, tint: Long = defaultTint()) =
        render(painter, contentDescription, modifier, tint)

    /**
     * Always called with explicit arguments, so the default tint never applies on this path.
     */
    operator fun invoke(
        painter: Painter,
        contentDescription: String?,
        modifier: Modifier?,
        tint: Long,
        composer: Composer,
        changed: Int,
        default: Int,
    ) = invokeComposable(composer) { render(painter, contentDescription, modifier, tint) }

    /**
     * The default is the local content colour with the local content alpha applied, packed as its
     * raw value, which matches Material's own icon default.
     */
    @Composable
    private fun defaultTint(): Long =
        LocalContentColor.current.copy(alpha = LocalContentAlpha.current).value.toLong()
}
