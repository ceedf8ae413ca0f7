/*
 * View binding for a CoordinatorLayout screen with a blurred app bar, two buttons, two texts and
 * two included layouts kept as their own bindings. contentBinding is a NavigationBinding and
 * cardBinding is a CardListBinding. The constructor only stores what it receives, and getRoot
 * returns the CoordinatorLayout.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.seltalor.r1smobile.views.toolbar.AppBarBlurLayout;

import androidx.viewbinding.ViewBinding;

public final class ToolbarBlurBinding implements ViewBinding {
    public final AppBarBlurLayout appBarBlur;
    public final CardListBinding cardBinding;
    public final NavigationBinding contentBinding;
    public final TextView footerText;
    public final TextView headerText;
    public final Button primaryButton;
    public final CoordinatorLayout rootView;
    public final Button secondaryButton;

    /**
     * Assignment follows argument order: the first Button goes to primaryButton, the first
     * TextView to headerText and the last TextView to footerText.
     */
    public ToolbarBlurBinding(CoordinatorLayout rootView2, AppBarBlurLayout appBarBlurLayout, Button button, Button button2, TextView textView, CardListBinding cardListBinding, NavigationBinding navigationBinding, TextView textView2) {
        this.rootView = rootView2;
        this.appBarBlur = appBarBlurLayout;
        this.primaryButton = button;
        this.secondaryButton = button2;
        this.headerText = textView;
        this.cardBinding = cardListBinding;
        this.contentBinding = navigationBinding;
        this.footerText = textView2;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
