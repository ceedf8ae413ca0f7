/*
 * Wraps a root that is a ConstraintLayout for kind 0 or 1 and a NestedScrollView for any other
 * kind, and holds no child views. getRoot casts by kind, so a root of the wrong class throws
 * ClassCastException there.
 */
package app.binding;

import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import androidx.viewbinding.ViewBinding;

public final class ScrollBinding implements ViewBinding {
    public final ViewGroup root;

    public final int kind;

    public ScrollBinding(ViewGroup root, int kind) {
        this.kind = kind;
        this.root = root;
    }

    @Override
    public final View getRoot() {
        switch (kind) {
            case 0:
                return (ConstraintLayout) root;
            case 1:
                return (ConstraintLayout) root;
            default:
                return (NestedScrollView) root;
        }

    }
}
