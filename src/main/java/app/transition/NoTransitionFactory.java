package app.transition;

import U3.p_2;

import e4.j;

/**
 * Stateless, so all instances are equal and share one hash code.
 */
public final class NoTransitionFactory implements TransitionFactory {

    @Override
    public final Transition create(p_2 target, j result) {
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
