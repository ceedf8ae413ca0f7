package app.transition;

import U3.p_2;

import e4.j;
import e4.o_2;

public final class CrossFadeFactory implements TransitionFactory {

    public final int durationMillis;

    public CrossFadeFactory(int durationMillis) {
        this.durationMillis = durationMillis;
        // Non-positive durations are rejected here, so create never passes CrossFadeTransition a
        // value it would reject.
        if (durationMillis <= 0) {
            throw new IllegalArgumentException("durationMillis must be > 0.".toString());
        }
    }

    @Override
    public final Transition create(p_2 target, j result) {
        // Only o_2 results can fade; other j results get no animation.
        if (!(result instanceof o_2)) {
            return new NoAnimationTransition(target, result);
        }
        o_2 loaded = (o_2) result;
        // Results from MEMORY_CACHE appear at once without fading.
        if (!(loaded.c == V3.f_2.MEMORY_CACHE)) {
            return new CrossFadeTransition(target, result, this.durationMillis);
        }
        return new NoAnimationTransition(target, result);
    }

    @Override // java.lang.Object
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof CrossFadeFactory) || this.durationMillis != ((CrossFadeFactory) other).durationMillis) {
            return false;
        }
        return true;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        // For 100 ms this is 100 * 31 + 1237 = 4337.
        return Boolean.hashCode(false) + (this.durationMillis * 31);
    }
}
