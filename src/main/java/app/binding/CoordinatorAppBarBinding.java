/*
 * View binding for a CoordinatorLayout screen with a blurred app bar and two included layouts,
 * each kept as its own binding: contentBinding for the body and toolbarBinding, which is a
 * FormBinding. The constructor only stores the views it receives, and getRoot returns the
 * CoordinatorLayout.
 */
package app.binding;

import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.seltalor.r1smobile.views.toolbar.AppBarBlurLayout;

import androidx.viewbinding.ViewBinding;

public final class CoordinatorAppBarBinding implements ViewBinding {
    public final AppBarBlurLayout appBarBlur;
    public final ContentBinding contentBinding;
    public final CoordinatorLayout rootView;
    public final FormBinding toolbarBinding;

    public CoordinatorAppBarBinding(CoordinatorLayout rootView2, AppBarBlurLayout appBarBlurLayout, ContentBinding contentBinding2, FormBinding formBinding) {
        this.rootView = rootView2;
        this.appBarBlur = appBarBlurLayout;
        this.contentBinding = contentBinding2;
        this.toolbarBinding = formBinding;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
