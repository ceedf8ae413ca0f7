/*
 * Drives a view's transition visibility while a visibility animation runs, and keeps its parent's
 * layout suppressed meanwhile. The constructor suppresses layout at once. A forward end applies
 * the target visibility, unless the animation was cancelled, and always releases the suppression.
 * A reversed start makes the view visible again. Pause and resume swap between the target
 * visibility and visible, releasing and re-suppressing layout to match. The parent is invalidated
 * after each visibility change it knows of.
 */
package app.transition2;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewGroup;

import property.ViewProperty;

public final class VisibilityAnimatorListener extends AnimatorListenerAdapter implements TransitionListener {
    public final boolean suppressAllowed = true;
    public boolean layoutSuppressed;
    public final ViewGroup parent;
    public final View view;
    public boolean canceled = false;
    public final int visibility;

    public VisibilityAnimatorListener(int visibility, View view) {
        this.view = view;
        this.visibility = visibility;
        // The parent is captured once; if the view has no parent it stays null, and every layout
        // and invalidate step is skipped.
        this.parent = (ViewGroup) view.getParent();
        suppressLayout(true);
    }

    @Override
    public final void onAnimationCancel(Animator animation) {
        // Only records the cancel; the end callback reads it to skip the final visibility.
        this.canceled = true;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        if (!this.canceled) {
            View view = this.view;
            ViewProperty alphaProperty = AnimationProperties.TRANSLATION_ALPHA;
            view.setTransitionVisibility(this.visibility);
            if (this.parent != null) {
                this.parent.invalidate();
            }
        }
        // Layout is released even after a cancel, so the parent is never left suppressed.
        suppressLayout(false);
    }

    @Override
    public final void onAnimationRepeat(Animator animation) {
    }

    @Override
    public final void onAnimationStart(Animator animation) {
    }

    @Override
    public final void onAnimationStart(Animator animation, boolean isReverse) {
        if (isReverse) {
            View view = this.view;
            ViewProperty alphaProperty = AnimationProperties.TRANSLATION_ALPHA;
            // 0 is View.VISIBLE, so a reversed run shows the view while it animates back.
            view.setTransitionVisibility(0);
            if (this.parent != null) {
                this.parent.invalidate();
            }
        }
    }

    @Override
    public final void onAnimationEnd(Animator animation, boolean isReverse) {
        // A reversed end leaves both the visibility and the suppression untouched.
        if (!isReverse) {
            if (!this.canceled) {
                View view = this.view;
                ViewProperty alphaProperty = AnimationProperties.TRANSLATION_ALPHA;
                view.setTransitionVisibility(this.visibility);
                if (this.parent != null) {
                    this.parent.invalidate();
                }
            }
            suppressLayout(false);
        }
    }

    @Override
    public final void onTransitionCancel(Transition transition) {
    }

    @Override
    public final void onTransitionEnd(Transition transition) {
        transition.removeListener(this);
    }

    @Override
    public final void onTransitionPause() {
        // Pausing releases layout and shows the final visibility, unless cancelled; resume below
        // reverses both steps.
        suppressLayout(false);
        if (!this.canceled) {
            View view = this.view;
            ViewProperty alphaProperty = AnimationProperties.TRANSLATION_ALPHA;
            view.setTransitionVisibility(this.visibility);
        }
    }

    @Override
    public final void onTransitionResume() {
        suppressLayout(true);
        if (!this.canceled) {
            View view = this.view;
            ViewProperty alphaProperty = AnimationProperties.TRANSLATION_ALPHA;
            view.setTransitionVisibility(0);
        }
    }

    @Override
    public final void onTransitionStart(Transition transition) {
    }

    public final void suppressLayout(boolean suppress) {
        // Acts only when the state actually changes and a parent exists, so repeated calls with
        // the same value do nothing.
        if (this.suppressAllowed && this.layoutSuppressed != suppress && this.parent != null) {
            this.layoutSuppressed = suppress;
            ViewGroupUtils.suppressLayout(this.parent, suppress);
        }
    }
}
