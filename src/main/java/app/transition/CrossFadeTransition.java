/*
 * Holds a target, a result and a positive duration. On transition it builds a CrossfadeDrawable
 * from the target's current drawable to the result's drawable, using the request's scale.
 */
package app.transition;

import coil.transition.TransitionTarget;

import android.graphics.drawable.Drawable;

import coil.drawable.CrossfadeDrawable;
import coil.request.ImageResult;
import coil.request.SuccessResult;
import coil.size.Scale;
import coil.transition.Transition;

public final class CrossFadeTransition implements Transition {

    public final ImageResult dataSource;

    public final int durationMillis;

    public final TransitionTarget target;

    public CrossFadeTransition(TransitionTarget target, ImageResult dataSource, int durationMillis) {
        this.target = target;
        this.dataSource = dataSource;
        this.durationMillis = durationMillis;
        // A duration of 0 or less throws IllegalArgumentException, the same rule CrossFadeFactory
        // applies.
        if (durationMillis <= 0) {
            throw new IllegalArgumentException("durationMillis must be > 0.".toString());
        }
    }

    @Override
    public final void transition() {
        TransitionTarget target = this.target;
        // getClass() throws NullPointerException when target is null, so a null target fails here
        // before the result is read.
        target.getClass();
        ImageResult result = this.dataSource;
        Drawable drawable = result.getDrawable();
        Scale scale = result.getRequest().getScale();
        // True unless the result is a SuccessResult with isPlaceholderCached set.
        boolean isFullMemoryCacheHit = !(result instanceof SuccessResult) || !((SuccessResult) result).isPlaceholderCached();
        int i = this.durationMillis;
        new CrossfadeDrawable(target.getDrawable(), drawable, scale, i, isFullMemoryCacheHit);
    }
}
