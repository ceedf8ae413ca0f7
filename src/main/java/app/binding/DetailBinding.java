/*
 * Groups the views of a detail screen under a constraint layout: an action button, a recycler
 * list, a toolbar, three text lines and the nested navigation include. The constructor only stores
 * references and finds no views itself, so whoever builds this binding supplies every view.
 * getRoot returns the constraint layout.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;

public final class DetailBinding implements ViewBinding {

    public final ConstraintLayout root;

    public final Button actionButton;
    public final RecyclerView recyclerView;
    public final Toolbar toolbar;
    public final TextView titleText;
    public final TextView subtitleText;
    public final TextView captionText;
    /**
     * The bottom bar is reached through this nested binding; its own kind decides which view it
     * holds.
     */
    public final NavigationBinding navigation;

    public DetailBinding(ConstraintLayout root,
                         Button actionButton,
                         RecyclerView recyclerView,
                         Toolbar toolbar,
                         TextView titleText,
                         TextView subtitleText,
                         TextView captionText,
                         NavigationBinding navigation) {
        this.root = root;
        this.actionButton = actionButton;
        this.recyclerView = recyclerView;
        this.toolbar = toolbar;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.captionText = captionText;
        this.navigation = navigation;
    }

    @Override
    public final View getRoot() {
        return root;
    }
}
