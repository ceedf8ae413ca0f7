/*
 * Sends each frame of a ValueAnimator to one of several targets, chosen by an integer type fixed
 * at construction. Each branch casts target to the class its type expects, so a mismatched pair
 * throws ClassCastException on the first frame.
 */
package app.map.ui

import android.animation.ValueAnimator
import android.view.View
import app.anim.AnimationLink
import app.compass.CompassPlugin
import app.compass.CompassViewImpl
import app.effects.FadeEffect
import app.host.ViewOwner
import app.maps.MapAnimationPlugin
import app.tasks.AnimatorUpdateTask
import com.mapbox.maps.threading.AnimationThreadController

class AnimationUpdateHandler(
    private val target: Any,
    private val type: Int,
) : ValueAnimator.AnimatorUpdateListener {

    /**
     * The view argument is not stored, and this form always uses type 2.
     */
    constructor(
        link: AnimationLink,
        view: View,
    ) : this(link, 2)

    override fun onAnimationUpdate(animation: ValueAnimator) {
        when (type) {
            0 -> (target as FadeIconDelegate).iconView.alpha =
                animation.animatedValue as Float

            1 ->
                (target as CompassPlugin).run {
                    val alpha = animation.animatedValue as Float
                    // The compass alpha only follows the animation while it stays below the
                    // configured opacity, so the fade never raises it past that setting.
                    if (alpha < settings.opacity) {
                        (compassView as CompassViewImpl).setCompassAlpha(alpha)
                    }
                }

            2 -> ((((target as AnimationLink).owner as ViewOwner).contentView.parent) as View).invalidate()
            3 -> {
                val plugin = target as MapAnimationPlugin
                AnimationThreadController.postOnMainThread(AnimatorUpdateTask(23, animation, plugin))
            }

            else -> (target as FadeEffect).run {
                val fraction = animation.animatedValue as Float
                // Maps a 0..1 fraction to a 0..255 paint alpha. For example, 0.5 gives 127 after
                // truncation.
                paint.alpha = (255.0f * fraction).toInt()
                fadeFraction = fraction
            }
        }
    }
}
