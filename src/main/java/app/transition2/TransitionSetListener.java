/*
 * Listens on transitions in one of two modes, chosen by the constructor. Mode 0 starts a stored
 * transition's animators when the observed transition ends. Mode 1 counts down a TransitionSet's
 * children and ends the set when the last child finishes. In both modes the listener removes
 * itself once the transition ends.
 */
package app.transition2;

public final class TransitionSetListener extends TransitionListenerBase {
    public final int kind;
    public Transition viewModel;

    public TransitionSetListener(Transition transition) {
        this.kind = 0;
        this.viewModel = transition;
    }

    /**
     * This constructor leaves viewModel unset, so it must be assigned a TransitionSet before any
     * callback runs.
     */
    public TransitionSetListener() {
        this.kind = 1;
    }

    @Override
    public final void onTransitionEnd(Transition transition) {
        switch (this.kind) {
            case 0:
                this.viewModel.startAnimators();
                transition.removeListener(this);
                break;
            default:
                TransitionSet transitionSet = (TransitionSet) this.viewModel;
                // With childCount 3, the third end brings it to 0, which clears started and ends
                // the set.
                transitionSet.childCount--;
                if (transitionSet.childCount == 0) {
                    transitionSet.started = false;
                    transitionSet.endTransitions();
                }
                transition.removeListener(this);
                break;
        }
    }

    @Override
    public void onTransitionStart(Transition transition) {
        switch (this.kind) {
            case 1:
                TransitionSet transitionSet = (TransitionSet) this.viewModel;
                // started makes only the first child start trigger startAllTransitions.
                if (!transitionSet.started) {
                    transitionSet.startAllTransitions();
                    transitionSet.started = true;
                    return;
                }
                return;
        }
    }
}
