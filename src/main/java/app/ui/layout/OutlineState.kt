/*
 * Builds and caches an android.graphics.Outline for a shape and draws a matching path or rect to a
 * canvas. update stores the shape, alpha, size and whether an outline is wanted, and marks the
 * state dirty. getOutline and draw both call rebuildOutline first; it recomputes only while dirty
 * and fills originOffset, size, radius and outlinePath. draw then uses outlinePath if set,
 * otherwise a cached rounded-rect path, otherwise a plain rect.
 */
package app.ui.layout

import android.graphics.Outline
import android.graphics.Path

class OutlineState {

    @JvmField
    val outline: Outline = Outline().apply { setAlpha(1f) }
    @JvmField
    var shape: X0.E_2? = null
    @JvmField
    var originOffset: Long = 0L
    @JvmField
    var size: Long = 0L
    @JvmField
    var path: X0.h_2? = null
    @JvmField
    var radius: Float = 0f
    @JvmField
    var outlinePath: X0.F_2? = null
    @JvmField
    var clipRequired: Boolean = false
    /**
     * update sets this when the shape or outline visibility changes, and rebuildOutline clears it,
     * so repeated calls reuse the last result.
     */
    @JvmField
    var dirty: Boolean = false
    @JvmField
    var hasOutline: Boolean = false
    @JvmField
    var cachedRoundRect: W0.e_2? = null
    @JvmField
    var cachedPath: X0.F_2? = null

    /**
     * Returns null, not an empty outline, when no outline is wanted.
     */
    fun getOutline(): Outline? {
        rebuildOutline()
        return if (hasOutline) outline else null
    }

    fun update(shape: X0.E_2?, alpha: Float, clip: Boolean, shadowElevation: Float, size: Long): Boolean {
        outline.setAlpha(alpha)
        val wasChanged = this.shape != shape
        if (wasChanged) {
            this.shape = shape
            dirty = true
        }
        this.size = size
        // Example: a non-null shape with clip false and shadowElevation 0 gives false, so
        // getOutline then returns null.
        val outlineVisible = shape != null && (clip || shadowElevation > 0f)
        if (hasOutline != outlineVisible) {
            hasOutline = outlineVisible
            dirty = true
        }
        // Only a shape change is reported; a change in visibility marks the state dirty but still
        // returns false.
        return wasChanged
    }

    fun draw(canvas: X0.p_2) {
        rebuildOutline()
        val outPath = outlinePath
        if (outPath != null) {
            canvas.j(outPath)
            return
        }
        if (radius > 0f) {
            // Reuse or create path for rounded rect
            var reusePath = cachedPath
            val cached = cachedRoundRect
            if (reusePath != null) {
                val ox = originOffset
                // The cached path is reused only if the cached rect matches, field by field, the
                // values derived from originOffset, size and radius; otherwise a new one is built
                // below.
                val sameBounds = cached != null &&
                    U8.I_2.a(cached) &&
                    cached.a == W0.c_2.d(ox) &&
                    cached.b == W0.c_2.e(ox) &&
                    cached.c == W0.c_2.d(ox) + W0.f_2.d(size) &&
                    cached.d == W0.c_2.e(ox) + W0.f_2.b(size) &&
                    W0.a_2.b(cached.e) == radius

                if (sameBounds) {
                    canvas.j(reusePath)
                    return
                }
            }
            // Create new rounded rect
            val cornerRadius = U8.E_2.a(radius, radius)
            val corner = U8.E_2.a(W0.a_2.b(cornerRadius), W0.a_2.c(cornerRadius))
            val rr = W0.e_2(
                W0.c_2.d(originOffset),
                W0.c_2.e(originOffset),
                W0.c_2.d(originOffset) + W0.f_2.d(size),
                W0.c_2.e(originOffset) + W0.f_2.b(size),
                corner,
                corner,
                corner,
                corner
            )
            // An existing path is reset and refilled instead of replaced, and both the path and
            // the rect are cached for the next draw.
            if (reusePath == null) {
                reusePath = X0.n_2.h()
            } else {
                (reusePath as X0.h_2).f()
            }
            X0.F_2.a(reusePath, rr)
            cachedRoundRect = rr
            cachedPath = reusePath
            canvas.j(reusePath)
            return
        }
        // fallback to rect path
        val ox = originOffset
        val ox32 = W0.c_2.d(ox)
        val oy32 = W0.c_2.e(ox)
        val szX = ox32 + W0.f_2.d(size)
        val szY = W0.c_2.e(ox) + W0.f_2.b(size)
        canvas.n(ox32, oy32, szX, szY, 1)
    }

    fun rebuildOutline() {
        if (!dirty) return
        // Derived values are cleared first, so a shape of a different kind keeps none of the
        // previous shape's radius or path.
        originOffset = 0L
        radius = 0f
        outlinePath = null
        dirty = false
        clipRequired = false
        val s = shape
        // The outline is emptied when there is no shape, when no outline is wanted, or when either
        // of the two values taken from size is not above zero, which also catches NaN.
        if (s == null || !hasOutline || !(W0.f_2.d(size) > 0f) || !(W0.f_2.b(size) > 0f)) {
            outline.setEmpty()
            return
        }
        when (s) {
            is X0.C_2 -> {
                val rect = s.a
                originOffset = U8.G_2.a(rect.a, rect.b)
                size = U8.J_2.a(rect.d(), rect.c())
                outline.setRect(
                    Math.round(rect.a),
                    Math.round(rect.b),
                    Math.round(rect.c),
                    Math.round(rect.d)
                )
            }
            is X0.D_2 -> {
                val rr = s.a
                val r = W0.a_2.b(rr.e)
                val left = rr.a
                val top = rr.b
                originOffset = U8.G_2.a(left, top)
                size = U8.J_2.a(rr.b(), rr.a())
                // If this check passes, the outline becomes a single-radius round rect and draw
                // later builds its own path from radius; otherwise the rect is written into the
                // reusable path and set as a convex path.
                if (U8.I_2.a(rr)) {
                    outline.setRoundRect(
                        Math.round(left),
                        Math.round(top),
                        Math.round(rr.c),
                        Math.round(rr.d),
                        r
                    )
                    radius = r
                    return
                }
                val p = path ?: X0.n_2.h().also { path = it }
                p.f()
                X0.F_2.a(p, rr)
                setConvexPath(p)
            }
            is X0.B_2 -> {
                setConvexPath(s.a)
            }
        }
    }

    fun setConvexPath(shapePath: X0.F_2) {
        // Only this path type exposes the android.graphics.Path that Outline.setConvexPath needs.
        if (shapePath !is X0.h_2) {
            throw UnsupportedOperationException("Unable to obtain android.graphics.Path")
        }
        val p: Path = shapePath.a
        outline.setConvexPath(p)
        // Set from canClip, so it shows whether the Outline alone can clip to this path.
        clipRequired = !outline.canClip()
        outlinePath = shapePath
    }
}
