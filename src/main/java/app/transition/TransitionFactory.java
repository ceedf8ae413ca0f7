/*
 * Contract for choosing a Transition from a target and its ImageResult; NO_OP_FACTORY is a shared
 * NoTransitionFactory instance.
 */
package app.transition;

import coil.request.ImageResult;
import coil.transition.Transition;
import coil.transition.TransitionTarget;

public interface TransitionFactory {

    public static final NoTransitionFactory NO_OP_FACTORY = new NoTransitionFactory();

    Transition create(TransitionTarget target, ImageResult dataSource);
}
