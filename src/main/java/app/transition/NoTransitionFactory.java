/*
 * Factory that returns a NoAnimationTransition for every target and result; all instances are
 * equal to one another, and hashing the class object keeps hashCode consistent with that.
 */
package app.transition;

import coil.request.ImageResult;
import coil.transition.Transition;
import coil.transition.TransitionTarget;

public final class NoTransitionFactory implements TransitionFactory {

    @Override
    public final Transition create(TransitionTarget target, ImageResult result) {
        return new NoAnimationTransition(target, result);
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        return obj instanceof NoTransitionFactory;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        return NoTransitionFactory.class.hashCode();
    }
}
