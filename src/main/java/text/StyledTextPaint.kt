/*
 * Blend mode, draw style, shadow and decoration setters return early when given the last applied
 * value. Brushes split three ways: null clears all shader state, a ChannelSender goes through
 * ColorUtils.withAlpha to applySolidColor, and a CheckboxState gets a shader built through
 * ShaderLambda and cached by size. Stroke settings and blend mode go through a PaintDelegate that
 * wraps this paint and is created on first use.
 */
package text

import android.graphics.Paint
import android.graphics.Shader
import android.text.TextPaint
import app.drawing.DrawStyle
import app.drawing.Fill
import app.drawing.Stroke
import app.graphics.ChannelSender
import app.graphics.CheckboxState
import app.graphics.ColorValues
import app.graphics.ReservationNavigator
import app.paint.PaintDelegate
import app.render.Offset
import app.render.ShaderCacheKey
import app.state.WorkerConfig
import app.state.createUnsafe
import app.style.TextDecorationStyle
import app.ui2.ColorUtils

// A TextPaint that remembers the last applied drawing state and only copies
// changed values onto the backing paint.
class StyledTextPaint(flags: Int) : TextPaint(flags) {

    private var backingPaintDelegate: PaintDelegate? = null
    private var backingBlendMode = 0
    private var shadow: ReservationNavigator? = null
    private var brush: ColorValues? = null
    private var shaderState: WorkerConfig? = null
    private var shaderCache: ShaderCacheKey? = null
    private var drawStyle: DrawStyle? = null
    private var textDecoration: TextDecorationStyle? = null

    val paintDelegate: PaintDelegate
        get() = backingPaintDelegate ?: PaintDelegate(this).also { backingPaintDelegate = it }

    fun setBlendMode(blendMode: Int) {
        if (blendMode == backingBlendMode) return
        paintDelegate.setBlendMode(blendMode)
        backingBlendMode = blendMode
    }

    fun applyBrush(brush: ColorValues?, size: Long, alpha: Float) {
        if (brush == null) {
            shaderState = null
            this.brush = null
            shaderCache = null
            shader = null
        } else if (brush is ChannelSender) {
            applySolidColor(ColorUtils.withAlpha(alpha, brush.value))
        } else if (brush is CheckboxState) {
            // A rebuild is needed when the brush object changed, no size is cached, or
            // ShaderCacheKey.matches rejects the cached size for the new one.
            val newShader = this.brush != brush ||
                shaderCache == null ||
                !ShaderCacheKey.matches(shaderCache!!.value, size)
            // 9205357640488583168L packs two NaN floats: no size given
            if (newShader && size != 9205357640488583168L) {
                this.brush = brush
                shaderCache = ShaderCacheKey(size)
                shaderState = createUnsafe(ShaderLambda(0, size, brush))
            }
            // Without a rebuild, the previously cached shaderState is applied again, or null if
            // none was ever built.
            paintDelegate.setShader(shaderState?.value as Shader?)
            applyAlpha(alpha)
        }
    }

    fun applySolidColor(value: Long) {
        // A value of 16L leaves the paint unchanged; any other value sets the color and drops the
        // cached brush, so a later CheckboxState brush always rebuilds its shader.
        if (value != 16L) {
            color = ColorValues.toArgb(value)
            shaderState = null
            brush = null
            shaderCache = null
            shader = null
        }
    }

    fun setDrawStyle(style: DrawStyle?) {
        if (style == null) return
        if (drawStyle == style) return
        // The style is recorded before the branches, so a style that is neither Fill nor Stroke is
        // remembered without changing the paint.
        drawStyle = style
        if (style == Fill) {
            setStyle(Paint.Style.FILL)
            return
        }
        if (style is Stroke) {
            // Width, join and cap go through the delegate, while miter and path effect are set on
            // its Paint directly; the path effect is always cleared.
            paintDelegate.apply {
                setPaintStyle(Paint.Style.STROKE.ordinal)
                setStrokeWidth(style.width)
                (paint as Paint).strokeMiter = style.miter
                setStrokeJoin(style.join)
                setStrokeCap(style.cap)
                (paint as Paint).pathEffect = null
            }
        }
    }

    fun setShadow(shadowStyle: ReservationNavigator?) {
        if (shadowStyle == null) return
        if (shadow == shadowStyle) return
        shadow = shadowStyle
        if (shadowStyle == ReservationNavigator.None) {
            clearShadowLayer()
        } else {
            setShadowLayer(
                shadowStyle.radius.let { if (it == 0f) Float.MIN_VALUE else it },
                Offset.unpackX(shadowStyle.offset),
                Offset.unpackY(shadowStyle.offset),
                ColorValues.toArgb(shadowStyle.color),
            )
        }
    }

    fun setTextDecoration(decoration: TextDecorationStyle?) {
        if (decoration == null) return
        if (textDecoration == decoration) return
        textDecoration = decoration
        // Or-ing a bit into the mask leaves it unchanged only if that bit is already set: mask 3
        // enables both flags, and mask 2 enables only strikethrough.
        isUnderlineText = decoration.mask or 0x1 == decoration.mask
        isStrikeThruText = decoration.mask or 0x2 == decoration.mask
    }
}
