/*
 * Builds two cubic-bezier path interpolators when the object is first accessed.
 */
package app.anim

import androidx.core.view.animation.PathInterpolatorCompat

object AnimationCurves {

    init {
        PathInterpolatorCompat.create(0.0f, 0.0f, 1.0f, 1.0f)
        PathInterpolatorCompat.create(0.4f, 0.0f, 0.4f, 1.0f)
    }
}
