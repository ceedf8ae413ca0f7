package app.transition;

import U3.p_2;

import e4.j;

public interface TransitionFactory {

    /**
     * Shared default that never animates.
     */
    public static final NoTransitionFactory NO_OP_FACTORY = new NoTransitionFactory();

    Transition create(p_2 target, j dataSource);
}
