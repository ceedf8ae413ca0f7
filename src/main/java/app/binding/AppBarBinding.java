/*
 * Holds the views of a screen whose root is a coordinator layout with a blurred app bar, plus two
 * nested bindings for its content and form sections. Each field is set once in the constructor,
 * and getRoot hands back the coordinator as the screen's content view.
 */
package app.binding;

import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.seltalor.r1smobile.views.toolbar.AppBarBlurLayout;

import androidx.viewbinding.ViewBinding;

public final class AppBarBinding implements ViewBinding {

    public final CoordinatorLayout root;
    public final AppBarBlurLayout appBar;
    public final ContentBinding content;
    public final FormBinding form;

    public AppBarBinding(CoordinatorLayout root,
                         AppBarBlurLayout appBar,
                         ContentBinding content,
                         FormBinding form) {
        this.root = root;
        this.appBar = appBar;
        this.content = content;
        this.form = form;
    }

    @Override
    public final View getRoot() {
        return root;
    }
}
