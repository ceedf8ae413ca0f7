/*
 * Wraps a ConstraintLayout root and the NavigationBinding of its pass card. Both fields are set
 * from the constructor unchecked, and getRoot hands back the root layout.
 */
package app.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

public final class SimpleCardBinding implements ViewBinding {
    public final ConstraintLayout rootLayout;

    public final NavigationBinding passCard;

    public SimpleCardBinding(ConstraintLayout rootLayout, NavigationBinding passCard) {
        this.rootLayout = rootLayout;
        this.passCard = passCard;
    }

    @Override
    public final View getRoot() {
        return rootLayout;
    }
}
