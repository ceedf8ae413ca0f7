/*
 * Stand-in for the Mapbox Maps SDK (not served): camera animations. Nothing is drawn, so an
 * animation sets its end camera at once and tells its listener that it started and ended.
 */
package com.mapbox.maps.plugin.animation

import android.animation.Animator
import android.animation.TimeInterpolator
import android.animation.ValueAnimator
import com.mapbox.common.Cancelable
import com.mapbox.maps.CameraOptions
import com.mapbox.maps.MapboxMap

class MapAnimationOptions private constructor(
    val owner: String?,
    val duration: Long?,
    val startDelay: Long?,
    val interpolator: TimeInterpolator?,
    val animatorListener: Animator.AnimatorListener?,
) {
    class Builder {
        private var owner: String? = null
        private var duration: Long? = null
        private var startDelay: Long? = null
        private var interpolator: TimeInterpolator? = null
        private var animatorListener: Animator.AnimatorListener? = null

        fun owner(owner: String?) = apply { this.owner = owner }
        fun duration(duration: Long?) = apply { this.duration = duration }
        fun startDelay(startDelay: Long?) = apply { this.startDelay = startDelay }
        fun interpolator(interpolator: TimeInterpolator?) = apply { this.interpolator = interpolator }
        fun animatorListener(animatorListener: Animator.AnimatorListener?) = apply { this.animatorListener = animatorListener }
        fun build() = MapAnimationOptions(owner, duration, startDelay, interpolator, animatorListener)
    }

    companion object {
        @JvmStatic
        fun mapAnimationOptions(block: Builder.() -> Unit): MapAnimationOptions = Builder().apply(block).build()
    }
}

/**
 * The end camera is set at once. startDelay, interpolator and owner from the options are ignored,
 * and the returned Cancelable does nothing, while the SDK's cancels an animation that is still
 * running.
 */
private fun MapboxMap.animateTo(cameraOptions: CameraOptions, options: MapAnimationOptions?, listener: Animator.AnimatorListener?): Cancelable {
    val animator = ValueAnimator.ofFloat(0f, 1f).apply { duration = options?.duration ?: 300L }
    val listeners = listOfNotNull(options?.animatorListener, listener)
    listeners.forEach { it.onAnimationStart(animator) }
    setCamera(cameraOptions)
    listeners.forEach { it.onAnimationEnd(animator) }
    return Cancelable {}
}

@JvmOverloads
fun MapboxMap.flyTo(cameraOptions: CameraOptions, animationOptions: MapAnimationOptions? = null, animatorListener: Animator.AnimatorListener? = null): Cancelable =
    animateTo(cameraOptions, animationOptions, animatorListener)

@JvmOverloads
fun MapboxMap.easeTo(cameraOptions: CameraOptions, animationOptions: MapAnimationOptions? = null, animatorListener: Animator.AnimatorListener? = null): Cancelable =
    animateTo(cameraOptions, animationOptions, animatorListener)
