/*
 * Keeps an overlay view in the parent's overlay for the length of a Fade animation, and takes it
 * back out afterwards. A reversed start adds the overlay and tags the target view with it. The end
 * of a forward run, or a cancel while active, removes it again through hideOverlay. Pause and
 * resume take the overlay out and put it back. When the transition ends, this listener removes
 * itself from it.
 */
package app.transition2;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.seltalor.r1smobile.R;

public final class OverlayAnimatorListener extends AnimatorListenerAdapter implements TransitionListener {
    /**
     * True while the overlay is considered shown; hideOverlay resets it, so a cancel after that
     * does nothing.
     */
    public boolean active = true;
    public final Fade owner;
    public final ViewGroup parent;
    public final View overlayView;
    public final View targetView;

    public OverlayAnimatorListener(Fade fade, ViewGroup viewGroup, View view, View view2) {
        this.owner = fade;
        this.parent = viewGroup;
        this.overlayView = view;
        this.targetView = view2;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
      hideOverlay();
    }

    @Override
    public final void onAnimationPause(Animator animator) {
        // Pausing removes only the overlay view; the tag and the active flag are left as they are
        // for resume.
        this.parent.getOverlay().remove(this.overlayView);
    }

    @Override
    public final void onAnimationResume(Animator animator) {
        // If the overlay has no parent, it is re-added. If it is still attached elsewhere, the
        // owning Fade is restarted instead.
        if (this.overlayView.getParent() == null) {
            this.parent.getOverlay().add(this.overlayView);
        } else {
            this.owner.restart();
        }
    }

    @Override
    public final void onAnimationStart(Animator animator, boolean isReverse) {
        if (isReverse) {
            this.targetView.setTag(R.id.transitionstate_hostoverlay2, this.overlayView);
            this.parent.getOverlay().add(this.overlayView);
            this.active = true;
        }
    }

    @Override
    public final void onAnimationEnd(Animator animator, boolean isReverse) {
        // A reversed run ends with the overlay still in place; only a forward end removes it.
        if (!isReverse) {
            hideOverlay();
        }
    }

    @Override
    public final void onTransitionCancel(Transition transition) {
        if (this.active) {
            hideOverlay();
        }
    }

    @Override
    public final void onTransitionEnd(Transition transition) {
        transition.removeListener(this);
    }

    @Override
    public final void onTransitionPause() {
    }

    @Override
    public final void onTransitionResume() {
    }

    @Override
    public final void onTransitionStart(Transition transition) {
    }

    /**
     * Clears the target's tag first, then removes the overlay, then marks the listener inactive.
     */
    public final void hideOverlay() {
        this.targetView.setTag(R.id.transitionstate_hostoverlay2, null);
        this.parent.getOverlay().remove(this.overlayView);
        this.active = false;
    }
}
