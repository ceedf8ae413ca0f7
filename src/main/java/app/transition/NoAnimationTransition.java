package app.transition;

import coil.request.ErrorResult;
import coil.request.ImageResult;
import coil.request.SuccessResult;
import coil.transition.Transition;
import coil.transition.TransitionTarget;

public final class NoAnimationTransition implements Transition {

    public final ImageResult dataSource;

    public final TransitionTarget target;

    public NoAnimationTransition(TransitionTarget target, ImageResult dataSource) {
        this.target = target;
        this.dataSource = dataSource;
    }

    /**
     * Only SuccessResult and ErrorResult results touch the target, and getClass() fails on a null
     * target; any other ImageResult does nothing.
     */
    @Override
    public final void transition() {
        ImageResult result = this.dataSource;
        if (result instanceof SuccessResult) {
            TransitionTarget target = this.target;
            target.getClass();
            return;
        }
        if (result instanceof ErrorResult) {
            TransitionTarget target2 = this.target;
            target2.getClass();
        }
    }
}
