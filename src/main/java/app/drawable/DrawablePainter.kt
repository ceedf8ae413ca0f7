package app.drawable

import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import android.os.Handler
import androidx.compose.runtime.RememberObserver
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.asAndroidColorFilter
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.drawIntoCanvas
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.unit.LayoutDirection
import kotlin.math.roundToInt

/**
 * A [androidx.compose.ui.graphics.painter.Painter] which draws an Android [Drawable].
 *
 * When drawn, the [DrawablePainter] will attempt to use the intrinsic size of the [Drawable],
 * if reported. If the drawable does not provide an intrinsic size (e.g., a wrapped `ColorDrawable`),
 * the [DrawScope]'s configured [DrawScope.size] will be used instead.
 */
internal class DrawablePainter(val drawable: Drawable) : Painter(), RememberObserver {
    /**
     * onDraw reads this, so each invalidateDrawable callback forces a redraw.
     */
    val invalidateCount = mutableStateOf(0)
    val size = mutableStateOf(
        drawable.run {
            // ColorDrawable and similar report -1 for both dimensions. That yields Unspecified, so
            // the painter takes the draw scope size.
            val (width, height) = intrinsicWidth to intrinsicHeight
            if (width >= 0 && height >= 0) {
                Size(width = width.toFloat(), height = height.toFloat())
            } else {
                Size.Unspecified
            }
        }
    )
    /**
     * Built on first use and reused on every later onRemembered.
     */
    private val callback by lazy {
        DrawableCallbackWrapper(this, 0)
    }

    init {
        // Update the drawable's bounds to match the intrinsic size
        val (width, height) = drawable.run { intrinsicWidth to intrinsicHeight }
        // Bounds are set only when both dimensions are known. onDraw resets them to the draw size
        // anyway.
        if (width >= 0 && height >= 0) {
            drawable.setBounds(0, 0, width, height)
        }
    }

    override val intrinsicSize: Size
        get() = size.value

    override fun applyAlpha(alpha: Float): Boolean {
        // Maps 0..1 onto 0..255, e.g. 0.5 → 127.5 → 128. coerceIn clamps values outside 0..1.
        drawable.alpha = (alpha * 255).roundToInt().coerceIn(0, 255)
        return true
    }

    override fun applyColorFilter(colorFilter: ColorFilter?): Boolean {
        drawable.colorFilter = colorFilter?.asAndroidColorFilter()
        return true
    }

    override fun applyLayoutDirection(layoutDirection: LayoutDirection): Boolean {
        val direction = when (layoutDirection) {
            LayoutDirection.Ltr -> android.util.LayoutDirection.LTR
            LayoutDirection.Rtl -> android.util.LayoutDirection.RTL
        }
        drawable.layoutDirection = direction
        return true
    }

    override fun onRemembered() {
        // The callback is attached before starting, so frames scheduled by start() reach the main
        // handler.
        drawable.callback = callback
        drawable.setVisible(/* visible = */ true, /* restart = */ true)
        (drawable as? Animatable)?.start()
    }

    override fun onForgotten() {
        (drawable as? Animatable)?.stop()
        // The callback is cleared last, after the animation stops, so no later invalidation
        // reaches the painter.
        drawable.setVisible(/* visible = */ false, /* restart = */ false)
        drawable.callback = null
    }

    /**
     * An abandoned painter gets the same cleanup as a forgotten one.
     */
    override fun onAbandoned() = onForgotten()

    override fun DrawScope.onDraw() = drawIntoCanvas { canvas ->
        // Ensure we read the invalidate count so that we recompose when it changes
        invalidateCount.value
        with(drawable) {
            val left = 0
            val top = 0
            val right = size.width.roundToInt()
            val bottom = size.height.roundToInt()
            // Bounds follow the current draw size each frame, stretching the drawable to fill it;
            // for example, 10.6 rounds to 11.
            setBounds(left, top, right, bottom)
            try {
                // save/restore in finally keeps canvas changes made by the drawable from leaking
                // out, even if draw throws.
                canvas.save()
                draw(canvas.nativeCanvas)
            } finally {
                canvas.restore()
            }
        }
    }
}

internal val mainHandler: Lazy<Handler> = lazy(LazyThreadSafetyMode.NONE, MainHandlerHolder)
