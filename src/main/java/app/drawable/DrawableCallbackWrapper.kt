/*
 * Routes a Drawable's invalidate and scheduling callbacks by mode. Mode 0 feeds a
 * DrawablePainter's Compose state and the main-thread Handler, and other modes call the wrapped
 * Drawable's own self methods.
 */
package app.drawable

import android.graphics.drawable.Drawable
import androidx.compose.ui.geometry.Size

// Mode 0 forwards to a DrawablePainter; any other mode forwards to the wrapped Drawable itself.
internal class DrawableCallbackWrapper(
    delegate: Any,
    mode: Int,
) : Drawable.Callback {
    private val delegate: Any = delegate
    private val mode: Int = mode
    override fun invalidateDrawable(d: Drawable) {
        // The delegate is cast without checks, so mode 0 needs a DrawablePainter and other modes
        // need a Drawable.
        when (mode) {
            0 -> {
                val delegate = delegate as DrawablePainter
                // onDraw reads this counter, so bumping it makes Compose redraw the painter.
                delegate.invalidateCount.value += 1
                val size: Size = delegate.drawable.run {
                    val (width, height) = intrinsicWidth to intrinsicHeight
                    // If either dimension is negative the size is unspecified. For example, 24 by
                    // -1 gives Size.Unspecified and drawing uses the scope size.
                    if (width >= 0 && height >= 0) {
                        Size(width = width.toFloat(), height = height.toFloat())
                    } else {
                        Size.Unspecified
                    }
                }
                delegate.size.value = size
            }
            else -> (delegate as Drawable).invalidateSelf()
        }
    }

    override fun scheduleDrawable(d: Drawable, what: Runnable, `when`: Long) {
        when (mode) {
            0 -> mainHandler.value.postAtTime(what, `when`)
            else -> (delegate as Drawable).scheduleSelf(what, `when`)
        }
    }

    override fun unscheduleDrawable(d: Drawable, what: Runnable) {
        when (mode) {
            0 -> mainHandler.value.removeCallbacks(what)
            else -> (delegate as Drawable).unscheduleSelf(what)
        }
    }
}
