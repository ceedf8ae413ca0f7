/*
 * Picks the transition for a loaded image: a cross-fade of the configured duration for successful
 * results not served from the memory cache, and no animation otherwise.
 */
package app.transition;

import coil.transition.TransitionTarget;

import coil.decode.DataSource;
import coil.request.ImageResult;
import coil.request.SuccessResult;
import coil.transition.Transition;

public final class CrossFadeFactory implements TransitionFactory {

    public final int durationMillis;

    public CrossFadeFactory(int durationMillis) {
        this.durationMillis = durationMillis;
        // Durations of 0 or less are rejected with IllegalArgumentException at construction.
        if (durationMillis <= 0) {
            throw new IllegalArgumentException("durationMillis must be > 0.".toString());
        }
    }

    @Override
    public final Transition create(TransitionTarget target, ImageResult result) {
        // Only a SuccessResult can fade; any other ImageResult gets no animation.
        if (!(result instanceof SuccessResult)) {
            return new NoAnimationTransition(target, result);
        }
        SuccessResult loaded = (SuccessResult) result;
        // A memory-cache hit is shown without animation; any other data source cross-fades.
        if (!(loaded.getDataSource() == DataSource.MEMORY_CACHE)) {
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
        // Adds a fixed Boolean.hashCode(false), 1237, to 31 times the duration: 100 ms gives 1237
        // + 3100 = 4337, and equal durations give equal hashes, as equals requires.
        return Boolean.hashCode(false) + (this.durationMillis * 31);
    }
}
