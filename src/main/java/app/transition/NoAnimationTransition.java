package app.transition;

import U3.p_2;

import e4.e_2;
import e4.j;
import e4.o_2;

public final class NoAnimationTransition implements Transition {

    public final j dataSource;

    public final p_2 target;

    public NoAnimationTransition(p_2 target, j dataSource) {
        this.target = target;
        this.dataSource = dataSource;
    }

    /**
     * Only o_2 and e_2 results touch the target, and getClass() fails on a null target; any other
     * j does nothing.
     */
    @Override
    public final void transition() {
        j result = this.dataSource;
        if (result instanceof o_2) {
            p_2 target = this.target;
            target.getClass();
            return;
        }
        if (result instanceof e_2) {
            p_2 target2 = this.target;
            target2.getClass();
        }
    }
}
